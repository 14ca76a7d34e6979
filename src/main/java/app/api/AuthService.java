package app.api;

import kotlin.Result;

import com.sydetor.customer.domain.model.User;

import kotlin.coroutines.Continuation;

/**
 * 认证服务接口
 */
public interface AuthService {
    
    /**
     * 手机号密码登录
     */
    Object loginWithPassword(String phone, String password, Continuation<? super Result<User>> continuation);
    
    /**
     * 手机号验证码登录
     */
    Object loginWithCode(String phone, String code, Continuation<? super Result<User>> continuation);
    
    /**
     * 一键登录
     */
    Object oneClickLogin(String token, String openId, String unionId, Continuation<? super Result<User>> continuation);
    
    /**
     * 发送验证码
     */
    Object sendVerificationCode(String phone, String type, Continuation<? super Result<Boolean>> continuation);
    
    /**
     * 注册
     */
    Object register(String phone, String password, String code, Continuation<? super Result<User>> continuation);
    
    /**
     * 忘记密码
     */
    Object forgotPassword(String phone, Continuation<? super Result<Boolean>> continuation);
    
    /**
     * 验证手机号是否存在
     */
    Object checkPhoneExists(String phone, Continuation<? super Result<Boolean>> continuation);
    
    /**
     * 重置密码
     */
    Object resetPassword(String phone, String code, String newPassword, Continuation<? super Result<Boolean>> continuation);
}

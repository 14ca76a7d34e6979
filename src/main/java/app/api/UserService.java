package app.api;

import kotlin.Result;

import android.net.Uri;

import com.sydetor.customer.data.model.UserInfo;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * 用户服务接口
 * 使用挂起函数和Result类型进行错误处理
 */
public interface UserService {
    
    /**
     * 获取用户信息Flow
     */
    Flow<UserInfo> getUserProfileFlow();
    
    /**
     * 获取用户信息
     */
    Object getUserProfile(Continuation<? super Result<UserInfo>> continuation);
    
    /**
     * 更新用户信息
     */
    Object updateUserProfile(UserInfo userInfo, Continuation<? super Result<UserInfo>> continuation);
    
    /**
     * 上传头像
     */
    Object uploadAvatar(Uri imageUri, Continuation<? super Result<String>> continuation);
    
    /**
     * 修改密码
     */
    Object changePassword(String oldPassword, String newPassword, Continuation<? super Result<Boolean>> continuation);
    
    /**
     * 登出
     */
    Object logout(Continuation<? super Result<Boolean>> continuation);
    
    /**
     * 清除登录状态
     */
    void clearAuthState();
}

package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.sydetor.customer.data.model.AuthResponse;
import com.sydetor.customer.data.model.BaseResponse;
import com.sydetor.customer.data.model.CheckPhoneRequest;
import com.sydetor.customer.data.model.CheckPhoneResponse;
import com.sydetor.customer.data.model.ForgotPasswordRequest;
import com.sydetor.customer.data.model.LoginRequest;
import com.sydetor.customer.data.model.LoginWithCodeRequest;
import com.sydetor.customer.data.model.OneClickLoginRequest;
import com.sydetor.customer.data.model.RegisterRequest;
import com.sydetor.customer.data.model.ResetPasswordRequest;
import com.sydetor.customer.data.model.SendCodeRequest;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

/**
 * 认证相关 API Service
 */
public interface AuthApiService {

    /**
     * 登录
     * POST /api/v1/auth/login
     */
    @POST("api/v1/auth/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    /**
     * 验证码登录
     * POST /api/v1/auth/login-with-code
     */
    @POST("api/v1/auth/login-with-code")
    Object loginWithCode(@Body LoginWithCodeRequest request, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    /**
     * 发送验证码
     * POST /api/v1/auth/send-code
     */
    @POST("api/v1/auth/send-code")
    Object sendVerificationCode(@Body SendCodeRequest request, Continuation<? super Response<BaseResponse<Boolean>>> continuation);

    /**
     * 注册
     * POST /api/v1/auth/register-with-code
     */
    @POST("api/v1/auth/register-with-code")
    Object registerWithCode(@Body RegisterRequest request, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    /**
     * 忘记密码
     * POST /api/v1/auth/forgot-password
     */
    @POST("api/v1/auth/forgot-password")
    Object forgotPassword(@Body ForgotPasswordRequest request, Continuation<? super Response<BaseResponse<Boolean>>> continuation);

    /**
     * 重置密码
     * POST /api/v1/auth/reset-password
     */
    @POST("api/v1/auth/reset-password")
    Object resetPassword(@Body ResetPasswordRequest request, Continuation<? super Response<BaseResponse<Boolean>>> continuation);

    /**
     * 一键登录
     * POST /api/v1/customer/auth/one-click-login
     */
    @POST("api/v1/customer/auth/one-click-login")
    Object oneClickLogin(@Body OneClickLoginRequest request, Continuation<? super Response<BaseResponse<AuthResponse>>> continuation);

    /**
     * 检查手机号是否存在
     * POST /api/v1/customer/auth/check-phone
     */
    @POST("api/v1/customer/auth/check-phone")
    Object checkPhoneExists(@Body CheckPhoneRequest request, Continuation<? super Response<BaseResponse<CheckPhoneResponse>>> continuation);
}

package com.sydetor.customer.data.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.AvatarUploadResponse;
import com.sydetor.customer.data.model.ChangePasswordRequest;
import com.sydetor.customer.data.model.UserInfo;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

/**
 * 用户相关API接口
 */
public interface UserApiService {

    /**
     * 获取用户资料
     * @return 用户信息
     */
    @GET("api/v1/users/me")
    Object getUserProfile(Continuation<? super Response<ApiResponse<UserInfo>>> continuation);

    /**
     * 更新用户资料
     * @param request 更新用户资料请求
     * @return 用户信息
     */
    @PUT("api/v1/users/profile")
    Object updateUserProfile(@Body UserInfo request,
            Continuation<? super Response<ApiResponse<UserInfo>>> continuation);

    /**
     * 修改密码
     * @param request 修改密码请求
     * @return 操作结果
     */
    @PUT("api/v1/users/password")
    Object changePassword(@Body ChangePasswordRequest request,
            Continuation<? super Response<ApiResponse<Boolean>>> continuation);

    /**
     * 上传头像
     * @param file 头像文件
     * @return 头像URL
     */
    @Multipart
    @POST("api/v1/users/avatar")
    Object uploadAvatar(@Part MultipartBody.Part file,
            Continuation<? super Response<ApiResponse<AvatarUploadResponse>>> continuation);

    /**
     * 用户登出
     * @return 登出结果
     */
    @POST("api/v1/customer/auth/logout")
    Object logout(Continuation<? super Response<ApiResponse<Boolean>>> continuation);
}

package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.sydetor.customer.data.model.Address;
import com.sydetor.customer.data.model.AddressListResponse;
import com.sydetor.customer.data.model.ApiResponse;

import kotlin.coroutines.Continuation;

/**
 * 地址管理 API 服务
 */
public interface AddressApiService {
    
    /**
     * 获取地址列表
     */
    @GET("api/v1/customer/addresses")
    Object getAddressList(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            Continuation<? super AddressListResponse> continuation
    );

    /**
     * 创建地址
     */
    @POST("api/v1/customer/addresses")
    Object createAddress(
            @Body Address request,
            Continuation<? super ApiResponse<Address>> continuation
    );

    /**
     * 获取地址详情
     */
    @GET("api/v1/customer/addresses/{id}")
    Object getAddressDetail(
            @Path("id") String id,
            Continuation<? super ApiResponse<Address>> continuation
    );

    /**
     * 更新地址
     */
    @PUT("api/v1/customer/addresses/{id}")
    Object updateAddress(
            @Path("id") String id,
            @Body Address request,
            Continuation<? super ApiResponse<Address>> continuation
    );

    /**
     * 删除地址
     */
    @DELETE("api/v1/customer/addresses/{id}")
    Object deleteAddress(
            @Path("id") String id,
            Continuation<? super ApiResponse<Object>> continuation
    );

    /**
     * 设置默认寄件人
     */
    @PUT("api/v1/customer/addresses/{id}/default-sender")
    Object setDefaultSender(
            @Path("id") String id,
            Continuation<? super ApiResponse<Address>> continuation
    );

    /**
     * 设置默认收件人
     */
    @PUT("api/v1/customer/addresses/{id}/default-receiver")
    Object setDefaultReceiver(
            @Path("id") String id,
            Continuation<? super ApiResponse<Address>> continuation
    );
}

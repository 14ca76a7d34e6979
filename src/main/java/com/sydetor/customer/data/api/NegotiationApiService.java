package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.FinalizeNegotiationRequest;
import com.sydetor.customer.data.model.NegotiationHistoryResponse;
import com.sydetor.customer.data.model.NegotiationStatus;
import com.sydetor.customer.data.model.PriceResponseRequest;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

/**
 * 协商 API 服务接口
 */
public interface NegotiationApiService {
    
    /**
     * 获取订单协商状态
     * GET /api/v1/customer/orders/{orderId}/negotiation-status
     */
    @GET("api/v1/customer/orders/{orderId}/negotiation-status")
    Object getNegotiationStatus(
            @Path("orderId") String orderId,
            Continuation<? super Response<ApiResponse<NegotiationStatus>>> continuation
    );
    
    /**
     * 确认协商价格
     * POST /api/v1/customer/chat/finalize-negotiation
     */
    @POST("api/v1/customer/chat/finalize-negotiation")
    Object finalizeNegotiation(
            @Body FinalizeNegotiationRequest request,
            Continuation<? super Response<ApiResponse<Object>>> continuation
    );
    
    /**
     * 取消协商
     * POST /api/v1/customer/orders/{orderId}/cancel-negotiation
     */
    @POST("api/v1/customer/orders/{orderId}/cancel-negotiation")
    Object cancelNegotiation(
            @Path("orderId") String orderId,
            @Body Map<String, String> request,
            Continuation<? super Response<ApiResponse<Object>>> continuation
    );
    
    /**
     * 对价格异议做出回应
     * POST /api/v1/customer/chat/price-response
     */
    @POST("api/v1/customer/chat/price-response")
    Object respondToPriceOffer(
            @Body PriceResponseRequest request,
            Continuation<? super Response<ApiResponse<Object>>> continuation
    );
    
    /**
     * 获取协商历史消息
     * GET /api/v1/chat/negotiation-history/{orderId}
     */
    @GET("api/v1/chat/negotiation-history/{orderId}")
    Object getNegotiationHistory(
            @Path("orderId") String orderId,
            @Query("user_id") String userId,
            @Query("user_type") String userType,
            Continuation<? super Response<NegotiationHistoryResponse>> continuation
    );
}

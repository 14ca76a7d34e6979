package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.BatchImageUploadResponse;
import com.sydetor.customer.data.model.ChatConversationDto;
import com.sydetor.customer.data.model.ChatMessageDto;
import com.sydetor.customer.data.model.CreateConversationRequest;
import com.sydetor.customer.data.model.FileUrlResponse;
import com.sydetor.customer.data.model.FinalizeNegotiationRequest;
import com.sydetor.customer.data.model.FinalizeOrderRequest;
import com.sydetor.customer.data.model.ImageUploadResponse;
import com.sydetor.customer.data.model.OrderNegotiationViewDto;
import com.sydetor.customer.data.model.PriceOfferRequest;
import com.sydetor.customer.data.model.PriceResponseRequest;
import com.sydetor.customer.data.model.RespondToOfferRequest;
import com.sydetor.customer.data.model.SendMessageRequest;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 聊天相关 API Service
 */
public interface ChatApiService {

    /**
     * 获取会话列表
     * GET /api/v1/customer/chat/conversations
     */
    @GET("api/v1/customer/chat/conversations")
    Object getConversations(
            @Query("page") int page,
            @Query("size") int size,
            Continuation<? super Response<ApiResponse<List<ChatConversationDto>>>> continuation
    );

    /**
     * 获取会话详情
     * GET /api/v1/customer/chat/conversations/{conversation_id}
     */
    @GET("api/v1/customer/chat/conversations/{conversation_id}")
    Object getConversation(
            @Path("conversation_id") String conversationId,
            Continuation<? super Response<ApiResponse<ChatConversationDto>>> continuation
    );

    /**
     * 创建会话
     * POST /api/v1/customer/chat/conversations
     */
    @POST("api/v1/customer/chat/conversations")
    Object createConversation(
            @Body CreateConversationRequest request,
            Continuation<? super Response<ApiResponse<ChatConversationDto>>> continuation
    );

    /**
     * 获取消息列表
     * GET /api/v1/customer/chat/conversations/{conversation_id}/messages
     */
    @GET("api/v1/customer/chat/conversations/{conversation_id}/messages")
    Object getMessages(
            @Path("conversation_id") String conversationId,
            @Query("before") String before,
            @Query("limit") int limit,
            Continuation<? super Response<ApiResponse<List<ChatMessageDto>>>> continuation
    );

    /**
     * 发送消息
     * POST /api/v1/customer/chat/conversations/{conversation_id}/messages
     */
    @POST("api/v1/customer/chat/conversations/{conversation_id}/messages")
    Object sendMessage(
            @Path("conversation_id") String conversationId,
            @Body SendMessageRequest request,
            Continuation<? super Response<ApiResponse<ChatMessageDto>>> continuation
    );

    /**
     * 标记会话为已读
     * PUT /api/v1/customer/chat/conversations/{conversation_id}/read
     */
    @PUT("api/v1/customer/chat/conversations/{conversation_id}/read")
    Object markConversationAsRead(
            @Path("conversation_id") String conversationId,
            @Body Map<String, String> userId,
            Continuation<? super Response<ApiResponse<Unit>>> continuation
    );

    /**
     * 获取文件URL
     * GET /api/v1/customer/chat/files/{file_id}/url
     */
    @GET("api/v1/customer/chat/files/{file_id}/url")
    Object getFileUrl(
            @Path("file_id") String fileId,
            Continuation<? super Response<ApiResponse<FileUrlResponse>>> continuation
    );

    /**
     * 发送价格异议/议价消息
     * POST /api/v1/customer/chat/price-offer
     */
    @POST("api/v1/customer/chat/price-offer")
    Object sendPriceOffer(
            @Body PriceOfferRequest request,
            Continuation<? super Response<ApiResponse<ChatMessageDto>>> continuation
    );

    /**
     * 回复价格异议
     * POST /api/v1/customer/chat/price-response
     */
    @POST("api/v1/customer/chat/price-response")
    Object respondToPriceOffer(
            @Body PriceResponseRequest request,
            Continuation<? super Response<ApiResponse<ChatMessageDto>>> continuation
    );

    /**
     * 上传图片
     * POST /api/v1/customer/chat/upload-image
     */
    @Multipart
    @POST("api/v1/customer/chat/upload-image")
    Object uploadImage(
            @Part MultipartBody.Part image,
            @Part("conversation_id") RequestBody conversationId,
            @Part("compress") RequestBody compress,
            Continuation<? super Response<ApiResponse<ImageUploadResponse>>> continuation
    );

    /**
     * 批量上传图片
     * POST /api/v1/customer/chat/upload-images
     */
    @Multipart
    @POST("api/v1/customer/chat/upload-images")
    Object uploadImages(
            @Part List<MultipartBody.Part> images,
            @Part("conversation_id") RequestBody conversationId,
            Continuation<? super Response<ApiResponse<BatchImageUploadResponse>>> continuation
    );

    /**
     * 回应司机报价
     * POST /api/v1/customer/chat/orders/{order_id}/responses
     */
    @POST("api/v1/customer/chat/orders/{order_id}/responses")
    Object respondToDriverOffer(
            @Path("order_id") String orderId,
            @Body RespondToOfferRequest request,
            Continuation<? super Response<ApiResponse<ChatMessageDto>>> continuation
    );

    /**
     * 达成协商并确认
     * POST /api/v1/customer/chat/finalize-negotiation
     */
    @POST("api/v1/customer/chat/finalize-negotiation")
    Object finalizeNegotiation(
            @Body FinalizeNegotiationRequest request,
            Continuation<? super Response<ApiResponse<Unit>>> continuation
    );

    /**
     * 达成协商并确认订单（路径参数）
     * POST /api/v1/customer/chat/orders/{order_id}/finalize
     */
    @POST("api/v1/customer/chat/orders/{order_id}/finalize")
    Object finalizeOrderNegotiation(
            @Path("order_id") String orderId,
            @Body FinalizeOrderRequest request,
            Continuation<? super Response<ApiResponse<Unit>>> continuation
    );

    /**
     * 查询订单协商视图
     * GET /api/v1/customer/chat/orders/{order_id}/negotiation
     */
    @GET("api/v1/customer/chat/orders/{order_id}/negotiation")
    Object getOrderNegotiation(
            @Path("order_id") String orderId,
            Continuation<? super Response<ApiResponse<OrderNegotiationViewDto>>> continuation
    );

    /**
     * 获取协商历史
     * GET /api/v1/customer/chat/negotiation-history/{order_id}
     */
    @GET("api/v1/customer/chat/negotiation-history/{order_id}")
    Object getNegotiationHistory(
            @Path("order_id") String orderId,
            Continuation<? super Response<ApiResponse<List<ChatMessageDto>>>> continuation
    );
}

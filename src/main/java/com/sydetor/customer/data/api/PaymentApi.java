/*
 * Declares Retrofit calls for creating and querying payments, refunds, extra fees, invoices,
 * payment config and history, and order photos. Each method ends with a Kotlin Continuation and
 * returns Object, which is the Java form of a suspend function: Retrofit fills @Path segments,
 * appends @Query values, serializes @Body and resumes with the decoded body. The results are body
 * types rather than Retrofit Response, so a non-2xx reply surfaces as a thrown HttpException.
 * Photo calls run in order, with requestPhotoUploadUrl first and registerPhoto only after that
 * upload has finished. queryCustomerPaymentStatus and queryPaymentStatus share one path and differ
 * only in the type they decode.
 */
package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import com.sydetor.customer.data.model.AlipayAppPayRequest;
import com.sydetor.customer.data.model.AlipayAppPayResponse;
import com.sydetor.customer.data.model.AlipayH5PayRequest;
import com.sydetor.customer.data.model.AlipayH5PayResponse;
import com.sydetor.customer.data.model.AlipayPaymentRequest;
import com.sydetor.customer.data.model.AlipayPaymentResponse;
import com.sydetor.customer.data.model.AlipayRefundRequest;
import com.sydetor.customer.data.model.AlipayRefundResponse;
import com.sydetor.customer.data.model.ApiResponse;
import com.sydetor.customer.data.model.CustomerPaymentRequest;
import com.sydetor.customer.data.model.CustomerPaymentResponse;
import com.sydetor.customer.data.model.CustomerPaymentStatusResponse;
import com.sydetor.customer.data.model.EnhancedPaymentRequest;
import com.sydetor.customer.data.model.ExtraFee;
import com.sydetor.customer.data.model.ExtraFeeRequest;
import com.sydetor.customer.data.model.ExtraFeeReviewRequest;
import com.sydetor.customer.data.model.PaymentConfig;
import com.sydetor.customer.data.model.PaymentListResponse;
import com.sydetor.customer.data.model.PhotoDto;
import com.sydetor.customer.data.model.PhotoRegisterRequest;
import com.sydetor.customer.data.model.PhotoUploadRequest;
import com.sydetor.customer.data.model.PhotoUploadUrlResponse;
import com.sydetor.customer.data.model.RefundQueryResponse;
import com.sydetor.customer.data.model.RefundRequest;
import com.sydetor.customer.data.model.RefundResponse;
import com.sydetor.customer.data.model.RiskCheckRequest;
import com.sydetor.customer.data.model.RiskCheckResponse;
import com.sydetor.customer.data.model.UnifiedPaymentResult;
import com.sydetor.customer.data.model.WechatPaymentRequest;
import com.sydetor.customer.data.model.WechatPaymentResponse;
import com.sydetor.customer.data.remote.dto.PaymentCreateRequestDto;
import com.sydetor.customer.data.remote.dto.PaymentResponse;
import com.sydetor.customer.data.remote.dto.UnifiedPaymentCreateRequestDto;
import com.sydetor.customer.data.remote.dto.UnifiedPaymentCreateResponseDto;
import com.sydetor.customer.data.model.Invoice;
import com.sydetor.customer.domain.model.InvoiceRequest;
import com.sydetor.customer.domain.model.PaymentStatusResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 支付相关API接口
 * 包括支付创建、查询、退款、发票等功能
 */
public interface PaymentApi {
    
    /**
     * 创建支付 - 统一支付创建接口
     * POST /api/v1/payments/create
     */
    @POST("api/v1/payments/create")
    Object createUnifiedPayment(
            @Body UnifiedPaymentCreateRequestDto request,
            Continuation<? super ApiResponse<UnifiedPaymentCreateResponseDto>> continuation
    );

    /**
     * 创建支付
     * POST /api/v1/payments/app
     */
    @POST("api/v1/payments/app")
    Object createPayment(
            @Body PaymentCreateRequestDto request,
            Continuation<? super PaymentResponse> continuation
    );
    
    /**
     * 查询支付状态（使用paymentNo）
     * GET /api/v1/payments/{paymentNo}/status
     */
    @GET("api/v1/payments/{paymentNo}/status")
    Object getPaymentStatus(
            @Path("paymentNo") String paymentNo,
            Continuation<? super ApiResponse<PaymentStatusResponse>> continuation
    );
    
    /**
     * 取消支付
     * POST /api/v1/payments/{paymentNo}/cancel
     */
    @POST("api/v1/payments/{paymentNo}/cancel")
    Object cancelPayment(
            @Path("paymentNo") String paymentNo,
            Continuation<? super Unit> continuation
    );
    
    /**
     * 申请退款
     */
    @POST("api/v1/payment/refund")
    Object requestRefund(
            @Body RefundRequest request,
            Continuation<? super ApiResponse<RefundResponse>> continuation
    );

    // ========== Enhanced Payment APIs ==========

    /**
     * 创建增强版支付宝APP支付
     * POST /api/v1/customer/payments/enhanced/alipay/app
     * 用户端专用
     */
    @POST("api/v1/customer/payments/enhanced/alipay/app")
    Object createEnhancedAlipayAppPayment(
            @Body EnhancedPaymentRequest request,
            Continuation<? super ApiResponse<AlipayAppPayResponse>> continuation
    );

    /**
     * 创建增强版支付宝H5支付
     * POST /api/v1/customer/payments/enhanced/alipay/h5
     * 用户端专用
     */
    @POST("api/v1/customer/payments/enhanced/alipay/h5")
    Object createEnhancedAlipayH5Payment(
            @Body EnhancedPaymentRequest request,
            Continuation<? super ApiResponse<AlipayH5PayResponse>> continuation
    );
    
    /**
     * 创建User端支付
     */
    @POST("api/v1/customer/payments")
    Object createCustomerPayment(
            @Body CustomerPaymentRequest request,
            Continuation<? super ApiResponse<CustomerPaymentResponse>> continuation
    )  ;
    
    /**
     * 查询User端支付状态
     */
    @GET("api/v1/customer/payments/{paymentId}/status")
    Object queryCustomerPaymentStatus(
            @Path("paymentId") long paymentId,
            Continuation<? super ApiResponse<CustomerPaymentStatusResponse>> continuation
    )  ;
    
    /**
     * 创建User端支付宝H5支付
     */
    @POST("api/v1/customer/payments/alipay/h5")
    Object createAlipayH5Payment(
            @Body AlipayH5PayRequest request,
            Continuation<? super ApiResponse<AlipayH5PayResponse>> continuation
    )  ;
    
    /**
     * 创建User端支付宝APP支付
     */
    @POST("api/v1/customer/payments/alipay/app")
    Object createAlipayAppPayment(
            @Body AlipayAppPayRequest request,
            Continuation<? super ApiResponse<AlipayAppPayResponse>> continuation
    )  ;
    
    /**
     * 创建支付宝退款申请
     */
    @POST("api/v1/customer/payments/{paymentId}/refund")
    Object createAlipayRefund(
            @Path("paymentId") long paymentId,
            @Body AlipayRefundRequest request,
            Continuation<? super ApiResponse<AlipayRefundResponse>> continuation
    )  ;

    // ========== Risk Check API ==========

    /**
     * 支付风险控制检查
     * POST /api/v1/customer/payments/risk-check
     */
    @POST("api/v1/customer/payments/risk-check")
    Object checkPaymentRisk(
            @Body RiskCheckRequest request,
            Continuation<? super ApiResponse<RiskCheckResponse>> continuation
    );
    
    /**
     * 查询支付状态
     * @param paymentId 支付流水ID
     * @return 支付状态
     */
    @GET("api/v1/customer/payments/{paymentId}/status")
    Object queryPaymentStatus(
            @Path("paymentId") long paymentId,
            Continuation<? super ApiResponse<PaymentStatusResponse>> continuation
    );
    
    /**
     * 查询退款状态
     * @param refundId 退款流水ID
     * @return 退款状态
     */
    @GET("api/v1/payment/refund/query")
    Object queryRefund(
            @Query("refundId") String refundId,
            Continuation<? super ApiResponse<RefundQueryResponse>> continuation
    );
    
    /**
     * 查询订单附加费用
     * @param orderId 订单ID
     * @return 附加费用列表
     */
    @GET("api/v1/orders/{orderId}/extra-fees")
    Object getExtraFees(
            @Path("orderId") String orderId,
            Continuation<? super ApiResponse<List<ExtraFee>>> continuation
    );
    
    /**
     * 审核附加费用（用户同意或拒绝）
     * @param feeId 费用ID
     * @param request 审核请求
     */
    @PATCH("api/v1/extra-fees/{feeId}")
    Object reviewExtraFee(
            @Path("feeId") String feeId,
            @Body ExtraFeeReviewRequest request,
            Continuation<? super ApiResponse<ExtraFee>> continuation
    );
    
    /**
     * 提交附加费用
     * @param orderId 订单ID
     * @param request 费用请求
     */
    @POST("api/v1/orders/{orderId}/extra-fees")
    Object submitExtraFee(
            @Path("orderId") String orderId,
            @Body ExtraFeeRequest request,
            Continuation<? super ApiResponse<ExtraFee>> continuation
    );
    
    /**
     * 请求发票
     * @param request 发票请求
     * @return 发票信息
     */
    @POST("api/v1/invoices/request")
    Object requestInvoice(
            @Body InvoiceRequest request,
            Continuation<? super Invoice> continuation
    );

    /**
     * 创建微信支付
     * POST /api/v1/payment/wechat/create
     */
    @POST("api/v1/payment/wechat/create")
    Object createWechatPayment(
            @Body WechatPaymentRequest request,
            Continuation<? super ApiResponse<WechatPaymentResponse>> continuation
    );

    /**
     * 创建支付宝支付
     * POST /api/v1/payment/alipay/create
     */
    @POST("api/v1/payment/alipay/create")
    Object createAlipayPayment(
            @Body AlipayPaymentRequest request,
            Continuation<? super ApiResponse<AlipayPaymentResponse>> continuation
    );

    /**
     * Queries one WeChat payment, with its id sent as the paymentId query parameter. The result
     * decodes into UnifiedPaymentResult, the same type that queryAlipayPayment and queryPayment
     * return, so callers can handle either channel's result in one code path. Retrofit leaves a
     * null paymentId out of the URL rather than sending an empty value, so a null id reaches the
     * server as a request with no id at all.
     */
    @GET("api/v1/payment/wechat/query")
    Object queryWechatPayment(
            @Query("paymentId") String paymentId,
            Continuation<? super ApiResponse<UnifiedPaymentResult>> continuation
    );

    /**
     * Has the same shape as queryWechatPayment but uses the Alipay query path. paymentId is a
     * String query value here, whereas queryCustomerPaymentStatus and queryPaymentStatus take a
     * long path segment. A caller switching between these calls must convert the id, for example
     * 42L becomes "42".
     */
    @GET("api/v1/payment/alipay/query")
    Object queryAlipayPayment(
            @Query("paymentId") String paymentId,
            Continuation<? super ApiResponse<UnifiedPaymentResult>> continuation
    );
    
    /**
     * 统一支付查询
     * GET /api/v1/payment/query
     */
    @GET("api/v1/payment/query")
    Object queryPayment(
            @Query("paymentId") String paymentId,
            @Query("businessId") String businessId,
            @Query("businessType") String businessType,
            Continuation<? super ApiResponse<UnifiedPaymentResult>> continuation
    );
    
    /**
     * 获取支付配置
     * GET /api/v1/payment/config
     * @param clientType 客户端类型
     * @param platform 平台
     */
    @GET("api/v1/payment/config")
    Object getPaymentConfig(
            @Query("clientType") String clientType,
            @Query("platform") String platform,
            Continuation<? super ApiResponse<PaymentConfig>> continuation
    );
    
    /**
     * 获取支付记录列表
     * GET /api/v1/payment/list
     */
    @GET("api/v1/payment/list")
    Object getPaymentList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("status") String status,
            @Query("payMethod") String payMethod,
            @Query("businessType") String businessType,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            Continuation<? super ApiResponse<PaymentListResponse>> continuation
    );
    
    // ========== 拍照上传相关 ==========
    
    /**
     * 获取照片上传URL
     * @param orderId 订单ID
     * @param request 上传请求
     */
    @POST("api/v1/orders/{orderId}/photos/upload-url")
    Object requestPhotoUploadUrl(
            @Path("orderId") String orderId,
            @Body PhotoUploadRequest request,
            Continuation<? super ApiResponse<PhotoUploadUrlResponse>> continuation
    );
    
    /**
     * 注册照片（上传完成后）
     * @param orderId 订单ID
     * @param request 照片信息
     */
    @POST("api/v1/orders/{orderId}/photos")
    Object registerPhoto(
            @Path("orderId") String orderId,
            @Body PhotoRegisterRequest request,
            Continuation<? super ApiResponse<PhotoDto>> continuation
    );
    
    /**
     * 获取订单照片列表
     * @param orderId 订单ID
     * @param photoType 照片类型
     * @param uploaderRole 上传者角色
     */
    @GET("api/v1/orders/{orderId}/photos")
    Object getOrderPhotos(
            @Path("orderId") String orderId,
            @Query("photoType") String photoType,
            @Query("uploaderRole") String uploaderRole,
            Continuation<? super ApiResponse<List<PhotoDto>>> continuation
    );
}

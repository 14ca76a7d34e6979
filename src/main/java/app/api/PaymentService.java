package app.api;

import com.sydetor.customer.data.model.CustomerPaymentResponse;
import com.sydetor.customer.data.model.CustomerPaymentStatusResponse;
import com.sydetor.customer.data.model.PaymentRequest;
import com.sydetor.customer.domain.model.PaymentResponse;

import kotlin.coroutines.Continuation;

import app.imagecompress.ApiResult;

/**
 * 支付服务接口
 */
public interface PaymentService {
    
    /**
     * 创建支付请求
     * @param request 支付请求信息
     * @return 支付结果
     */
    Object createPayment(PaymentRequest request, Continuation<? super ApiResult<PaymentResponse>> continuation);
    
    /**
     * 查询支付状态
     * @param paymentId 支付ID
     * @return 支付状态
     */
    Object queryPaymentStatus(String paymentId, Continuation<? super ApiResult<PaymentResponse>> continuation);
    
    /**
     * 创建微信支付请求
     * @param orderId 订单ID
     * @param amount 支付金额
     * @return 微信支付响应
     */
    Object createWechatPayment(long orderId, double amount, Continuation<? super ApiResult<CustomerPaymentResponse>> continuation);

    /**
     * 查询微信支付状态
     * @param orderId 订单ID
     * @return 支付状态
     */
    Object queryWechatPaymentStatus(long orderId, Continuation<? super ApiResult<CustomerPaymentStatusResponse>> continuation);
}

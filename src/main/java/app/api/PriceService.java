package app.api;

import com.sydetor.customer.domain.model.PriceBreakdownV2;
import com.sydetor.customer.domain.model.PriceCalculationV2Request;
import com.sydetor.customer.domain.model.PriceCalculationV2Response;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.imagecompress.ApiResult;

/**
 * 价格服务接口
 */
public interface PriceService {
    
    /**
     * 计算价格 V2
     * @param request 价格计算请求
     * @return Flow<ApiResult<PriceCalculationV2Response>> 响应流
     */
    Object calculatePriceV2(PriceCalculationV2Request request, Continuation<? super Flow<? extends ApiResult<PriceCalculationV2Response>>> continuation);
    
    /**
     * 公开的价格计算接口 V2
     * @param request 价格计算请求
     * @return Flow<ApiResult<PriceCalculationV2Response>> 响应流
     */
    Object calculatePriceV2Public(PriceCalculationV2Request request, Continuation<? super Flow<? extends ApiResult<PriceCalculationV2Response>>> continuation);

    /**
     * 获取订单价格拆解详情 V2
     * @param orderId 订单 ID
     * @return Flow<ApiResult<PriceBreakdownV2>> 响应流
     */
    Object getOrderPriceBreakdownV2(String orderId, Continuation<? super Flow<? extends ApiResult<PriceBreakdownV2>>> continuation);
}

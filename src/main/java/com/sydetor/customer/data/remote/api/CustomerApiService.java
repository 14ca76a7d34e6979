/*
 * Declares the customer app's HTTP endpoints as a Retrofit interface, from whose annotations
 * Retrofit builds the implementation at runtime. Each method uses the Kotlin suspend convention:
 * the trailing Continuation receives the outcome, and the Object return is either that outcome or
 * a suspension marker, so callers must run in a coroutine. Every result is a Retrofit Response
 * around a BaseResponseDto envelope, so an HTTP error status comes back as a Response with no
 * parsed body rather than as an exception, while network failures are thrown. Paths have no
 * leading slash, so they resolve under the base URL's own path.
 */
package com.sydetor.customer.data.remote.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.sydetor.customer.data.remote.dto.AdditionalFeeTemplateListDto;
import com.sydetor.customer.data.remote.dto.BaseResponseDto;
import com.sydetor.customer.data.remote.dto.ConfirmStatementRequestDto;
import com.sydetor.customer.data.remote.dto.CreateAdditionalFeeRequestDto;
import com.sydetor.customer.data.remote.dto.CreateInvoiceTaxPaymentRequestDto;
import com.sydetor.customer.data.remote.dto.CreateInvoiceTaxPaymentResponseDto;
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto;
import com.sydetor.customer.data.remote.dto.CreateOrderResponseDto;
import com.sydetor.customer.data.remote.dto.CreditCheckRequestDto;
import com.sydetor.customer.data.remote.dto.CreditCheckResponseDto;
import com.sydetor.customer.data.remote.dto.GetOrderDetailResponseDto;
import com.sydetor.customer.data.remote.dto.GetOrderListResponseDto;
import com.sydetor.customer.data.remote.dto.InvoiceTaxPaymentResponseDto;
import com.sydetor.customer.data.remote.dto.MonthlyAccountStatusDto;
import com.sydetor.customer.data.remote.dto.MonthlyOrderListResponseDto;
import com.sydetor.customer.data.remote.dto.MonthlyStatementDetailDto;
import com.sydetor.customer.data.remote.dto.MonthlyStatementListResponseDto;
import com.sydetor.customer.data.remote.dto.OrderAdditionalFeeDto;
import com.sydetor.customer.data.remote.dto.OrderAdditionalFeeListDto;
import com.sydetor.customer.data.remote.dto.OrderIntentCreateResponseDto;
import com.sydetor.customer.data.remote.dto.OrderIntentStatusDto;
import com.sydetor.customer.data.remote.dto.OrderPriceBreakdownDto;
import com.sydetor.customer.data.remote.dto.PaymentConfigDto;
import com.sydetor.customer.data.remote.dto.PriceBreakdownV2Dto;
import com.sydetor.customer.data.remote.dto.PriceCalculationV2RequestDto;
import com.sydetor.customer.data.remote.dto.PriceCalculationV2ResponseDto;
import com.sydetor.customer.data.remote.dto.PriceEstimateRequestDto;
import com.sydetor.customer.data.remote.dto.PriceEstimateResponseDto;
import com.sydetor.customer.data.remote.dto.PriceIncreaseHistoryDto;
import com.sydetor.customer.data.remote.dto.PriceIncreasePaymentConfirmDto;
import com.sydetor.customer.data.remote.dto.PriceIncreaseRequestDto;
import com.sydetor.customer.data.remote.dto.PriceIncreaseResponseDto;
import com.sydetor.customer.data.remote.dto.RecruitShareLinkDto;
import com.sydetor.customer.data.remote.dto.ShareLinkDto;
import com.sydetor.customer.data.remote.dto.StatusTimelineDto;
import com.sydetor.customer.data.remote.dto.VersionCheckRequestDto;
import com.sydetor.customer.data.remote.dto.VersionCheckResponseDto;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface CustomerApiService {
    /**
     * Shares the same order path as generateShareLink but hits share-recruit and returns a
     * RecruitShareLinkDto instead of a ShareLinkDto.
     */
    @POST("api/v1/customer/orders/{id}/share-recruit")
    Object generateRecruitShareLink(@Path("id") String id, Continuation<? super Response<BaseResponseDto<RecruitShareLinkDto>>> continuation);

    /**
     * Sends the same CreateOrderRequestDto as createOrder, but to the customer order-intents
     * endpoint and with an intent response rather than an order response.
     */
    @POST("api/v1/customer/order-intents")
    Object createOrderIntent(@Body CreateOrderRequestDto createOrderRequestDto, Continuation<? super Response<BaseResponseDto<OrderIntentCreateResponseDto>>> continuation);

    /**
     * Intents are addressed by a numeric id, unlike the String order ids used elsewhere.
     */
    @GET("api/v1/customer/order-intents/{id}")
    Object getOrderIntentStatus(@Path("id") long id, Continuation<? super Response<BaseResponseDto<OrderIntentStatusDto>>> continuation);

    @GET("api/v1/payment/config")
    Object getPaymentConfig(Continuation<? super Response<BaseResponseDto<PaymentConfigDto>>> continuation);

    @POST("api/v1/customer/orders/{id}/share")
    Object generateShareLink(@Path("id") String id, Continuation<? super Response<BaseResponseDto<ShareLinkDto>>> continuation);

    /**
     * POST and the GET in getOrderAdditionalFees share one path: this one adds a fee with a body,
     * the other lists the order's fees.
     */
    @POST("api/v1/customer/orders/{id}/additional-fees")
    Object createOrderAdditionalFee(@Path("id") String id, @Body CreateAdditionalFeeRequestDto createAdditionalFeeRequestDto, Continuation<? super Response<BaseResponseDto<OrderAdditionalFeeDto>>> continuation);

    /**
     * Templates sit outside the customer prefix and take no order id, so they are not tied to one
     * order.
     */
    @GET("api/v1/additional-fees/templates")
    Object getAdditionalFeeTemplates(Continuation<? super Response<BaseResponseDto<AdditionalFeeTemplateListDto>>> continuation);

    @GET("api/v1/customer/orders/{id}/additional-fees")
    Object getOrderAdditionalFees(@Path("id") String id, Continuation<? super Response<BaseResponseDto<OrderAdditionalFeeListDto>>> continuation);

    @POST("api/v1/customer/monthly/credit/check")
    Object checkCreditAvailable(@Body CreditCheckRequestDto creditCheckRequestDto, Continuation<? super Response<BaseResponseDto<CreditCheckResponseDto>>> continuation);

    /**
     * The payload is typed as Object, so any data returned on confirmation is not mapped to a
     * specific DTO.
     */
    @POST("api/v1/customer/monthly/statements/{id}/confirm")
    Object confirmMonthlyStatement(@Path("id") long id, @Body ConfirmStatementRequestDto confirmStatementRequestDto, Continuation<? super Response<BaseResponseDto<Object>>> continuation);

    @GET("api/v1/customer/monthly/status")
    Object getMonthlyAccountStatus(Continuation<? super Response<BaseResponseDto<MonthlyAccountStatusDto>>> continuation);

    @GET("api/v1/customer/monthly/statements/{id}")
    Object getMonthlyStatementDetail(@Path("id") long id, Continuation<? super Response<BaseResponseDto<MonthlyStatementDetailDto>>> continuation);

    /**
     * page and page_size are ints and always sent, while a null settlementStatus drops that
     * parameter, so getMonthlyOrders(1, 20, null) requests
     * api/v1/customer/monthly/orders?page=1&page_size=20.
     */
    @GET("api/v1/customer/monthly/orders")
    Object getMonthlyOrders(@Query("page") int page, @Query("page_size") int pageSize, @Query("settlement_status") String settlementStatus, Continuation<? super Response<BaseResponseDto<MonthlyOrderListResponseDto>>> continuation);

    /**
     * Same paging scheme as getMonthlyOrders, filtered by status instead of settlement_status; a
     * null status returns the list unfiltered by that field.
     */
    @GET("api/v1/customer/monthly/statements")
    Object getMonthlyStatements(@Query("page") int page, @Query("page_size") int pageSize, @Query("status") String status, Continuation<? super Response<BaseResponseDto<MonthlyStatementListResponseDto>>> continuation);

    @POST("api/v1/version/check")
    Object checkAppVersion(@Body VersionCheckRequestDto versionCheckRequestDto, Continuation<? super Response<BaseResponseDto<VersionCheckResponseDto>>> continuation);

    /**
     * Posts to price/calculate, the endpoint without the v2 suffix, and uses its own request and
     * response DTOs, separate from calculatePriceV2.
     */
    @POST("api/v1/customer/price/calculate")
    Object getPriceEstimate(@Body PriceEstimateRequestDto priceEstimateRequestDto, Continuation<? super Response<BaseResponseDto<PriceEstimateResponseDto>>> continuation);

    /**
     * Creation and lookup of the invoice tax payment share this path and differ only by POST and
     * GET.
     */
    @POST("api/v1/customer/orders/{id}/invoice-tax-payment")
    Object createInvoiceTaxPayment(@Path("id") String id, @Body CreateInvoiceTaxPaymentRequestDto createInvoiceTaxPaymentRequestDto, Continuation<? super Response<BaseResponseDto<CreateInvoiceTaxPaymentResponseDto>>> continuation);

    @GET("api/v1/customer/orders/{id}/invoice-tax-payment")
    Object getInvoiceTaxPayment(@Path("id") String id, Continuation<? super Response<BaseResponseDto<InvoiceTaxPaymentResponseDto>>> continuation);

    @POST("api/v1/customer/price/calculate-v2")
    Object calculatePriceV2(@Body PriceCalculationV2RequestDto priceCalculationV2RequestDto, Continuation<? super Response<BaseResponseDto<PriceCalculationV2ResponseDto>>> continuation);

    /**
     * Identical in body and response to calculatePriceV2; only the public prefix in place of
     * customer differs.
     */
    @POST("api/v1/public/price/calculate-v2")
    Object calculatePriceV2Public(@Body PriceCalculationV2RequestDto priceCalculationV2RequestDto, Continuation<? super Response<BaseResponseDto<PriceCalculationV2ResponseDto>>> continuation);

    /**
     * Path spellings differ between the two breakdown calls: this one uses customer/orders and
     * hyphens, getOrderPriceBreakdown uses orders and an underscore.
     */
    @GET("api/v1/customer/orders/{id}/price-breakdown-v2")
    Object getOrderPriceBreakdownV2(@Path("id") String id, Continuation<? super Response<BaseResponseDto<PriceBreakdownV2Dto>>> continuation);

    @GET("api/v1/orders/{id}/price_breakdown")
    Object getOrderPriceBreakdown(@Path("id") String id, Continuation<? super Response<BaseResponseDto<OrderPriceBreakdownDto>>> continuation);

    /**
     * Confirms payment for an order's price increase; as with confirmMonthlyStatement, the payload
     * is left as Object.
     */
    @POST("api/v1/customer/orders/{id}/increase-payment/confirm")
    Object confirmIncreasePayment(@Path("id") String id, @Body PriceIncreasePaymentConfirmDto priceIncreasePaymentConfirmDto, Continuation<? super Response<BaseResponseDto<Object>>> continuation);

    @POST("api/v1/orders")
    Object createOrder(@Body CreateOrderRequestDto createOrderRequestDto, Continuation<? super Response<BaseResponseDto<CreateOrderResponseDto>>> continuation);

    /**
     * Raises the price of one order; getOrderPriceIncreases reads that order's increase history
     * back.
     */
    @POST("api/v1/customer/orders/{id}/increase-price")
    Object increasePriceForOrder(@Path("id") String id, @Body PriceIncreaseRequestDto priceIncreaseRequestDto, Continuation<? super Response<BaseResponseDto<PriceIncreaseResponseDto>>> continuation);

    @GET("api/v1/customer/orders/{id}/price-increases")
    Object getOrderPriceIncreases(@Path("id") String id, Continuation<? super Response<BaseResponseDto<PriceIncreaseHistoryDto>>> continuation);

    /**
     * A POST with no body, so the order id in the path is all the server receives.
     */
    @POST("api/v1/orders/{id}/cancel")
    Object cancelOrder(@Path("id") String id, Continuation<? super Response<BaseResponseDto<Object>>> continuation);

    @GET("api/v1/orders/{id}")
    Object getOrderDetail(@Path("id") String id, Continuation<? super Response<BaseResponseDto<GetOrderDetailResponseDto>>> continuation);

    /**
     * Lists orders under api/v1/orders, not the customer prefix, with the same page, page_size and
     * nullable status query scheme as the monthly lists.
     */
    @GET("api/v1/orders")
    Object getOrderList(@Query("page") int page, @Query("page_size") int pageSize, @Query("status") String status, Continuation<? super Response<BaseResponseDto<GetOrderListResponseDto>>> continuation);

    @GET("api/v1/orders/{id}/status-timeline")
    Object getOrderStatusTimeline(@Path("id") String id, Continuation<? super Response<BaseResponseDto<StatusTimelineDto>>> continuation);
}

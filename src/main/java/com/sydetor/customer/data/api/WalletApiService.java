/*
 * Declares the wallet endpoints the Retrofit client calls: reading the wallet, depositing,
 * withdrawing, paging through transactions, fetching one transaction, and setting or checking the
 * payment password. Every method ends in a Kotlin Continuation, the shape of a suspend function,
 * so callers run them inside coroutines. Paths have no leading slash, so Retrofit resolves them
 * relative to the base URL's path.
 */
package com.sydetor.customer.data.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import com.sydetor.customer.data.model.DepositRequest;
import com.sydetor.customer.data.model.DepositResponse;
import com.sydetor.customer.data.model.SetPaymentPasswordRequest;
import com.sydetor.customer.data.model.TransactionDetailResponse;
import com.sydetor.customer.data.model.TransactionListResponse;
import com.sydetor.customer.data.model.VerifyPaymentPasswordRequest;
import com.sydetor.customer.data.model.WalletInfoResponse;
import com.sydetor.customer.data.model.WithdrawRequest;
import com.sydetor.customer.data.model.WithdrawResponse;
import com.sydetor.customer.data.remote.dto.BaseResponseDto;

import kotlin.coroutines.Continuation;

/**
 * Each call resolves straight to a BaseResponseDto rather than a Retrofit Response, so a non-2xx
 * HTTP status surfaces as a thrown HttpException instead of a value to inspect. In
 * getTransactionList, a null type, start_date or end_date is left out of the query string, while
 * page and page_size, being int, are always sent. The two password calls carry Unit, so only the
 * envelope reports the outcome.
 */
public interface WalletApiService {
    
    /**
     * 获取钱包信息
     * @return 钱包信息
     */
    @GET("customer/wallet/info")
    Object getWalletInfo(Continuation<? super BaseResponseDto<WalletInfoResponse>> continuation);
    
    /**
     * 充值
     * @param request 充值请求
     * @return 充值结果
     */
    @POST("customer/wallet/deposit")
    Object deposit(@Body DepositRequest request,
            Continuation<? super BaseResponseDto<DepositResponse>> continuation);
    
    /**
     * 提现
     * @param request 提现请求
     * @return 提现结果
     */
    @POST("customer/wallet/withdraw")
    Object withdraw(@Body WithdrawRequest request,
            Continuation<? super BaseResponseDto<WithdrawResponse>> continuation);
    
    /**
     * 获取交易记录
     * @param type 交易类型
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param page 页码
     * @param pageSize 每页大小
     * @return 交易列表
     */
    @GET("customer/wallet/transactions")
    Object getTransactionList(
        @Query("type") String type,
        @Query("start_date") String startDate,
        @Query("end_date") String endDate,
        @Query("page") int page,
        @Query("page_size") int pageSize,
        Continuation<? super BaseResponseDto<TransactionListResponse>> continuation
    );
    
    /**
     * 获取交易详情
     * @param transactionId 交易ID
     * @return 交易详情
     */
    @GET("customer/wallet/transactions/{transaction_id}")
    Object getTransactionDetail(
        @Path("transaction_id") long transactionId,
        Continuation<? super BaseResponseDto<TransactionDetailResponse>> continuation
    );
    
    /**
     * 设置支付密码
     * @param request 设置支付密码请求
     */
    @POST("customer/wallet/payment-password")
    Object setPaymentPassword(@Body SetPaymentPasswordRequest request,
            Continuation<? super BaseResponseDto<Unit>> continuation);

    /**
     * 验证支付密码
     * @param request 验证支付密码请求
     */
    @POST("customer/wallet/verify-password")
    Object verifyPaymentPassword(@Body VerifyPaymentPasswordRequest request,
            Continuation<? super BaseResponseDto<Unit>> continuation);
}

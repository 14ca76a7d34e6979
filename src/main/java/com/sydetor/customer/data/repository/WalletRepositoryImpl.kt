/*
 * Wraps the wallet endpoints of WalletApiService into ApiResult values for WalletService callers.
 * The three read calls return cold flows that emit Pending and then exactly one Success or Error.
 * The four write calls are suspend functions that return a single ApiResult. A response counts as
 * success only when its code equals the string "0", and data-bearing calls also require non-null
 * data. Exceptions are logged through AppLogger and become an Error carrying the exception
 * message, or a fixed network fallback when that message is null.
 */
package com.sydetor.customer.data.repository

import com.sydetor.customer.data.api.WalletApiService
import com.sydetor.customer.data.model.DepositRequest
import com.sydetor.customer.data.model.DepositResponse
import com.sydetor.customer.data.model.SetPaymentPasswordRequest
import com.sydetor.customer.data.model.TransactionDetailResponse
import com.sydetor.customer.data.model.TransactionListResponse
import com.sydetor.customer.data.model.VerifyPaymentPasswordRequest
import com.sydetor.customer.data.model.WalletInfoResponse
import com.sydetor.customer.data.model.WithdrawRequest
import com.sydetor.customer.data.model.WithdrawResponse
import app.api.WalletService
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import app.imagecompress.ApiResult

@Singleton
class WalletRepositoryImpl(
    private val walletApi: WalletApiService
) : WalletService {

    /**
     * The request runs only when the flow is collected, and runs again on every new collection;
     * collectors first see Pending, then one terminal result.
     */
    override fun getWalletInfo(): Flow<ApiResult<WalletInfoResponse>> = flow {
        emit(ApiResult.Pending())
        try {
            val response = walletApi.getWalletInfo()
            // A "0" code with null data still lands in the Error branch, using the server message
            // or the local fallback text.
            if (response.code == "0" && response.data != null) {
                emit(ApiResult.Success(response.data))
            } else {
                emit(ApiResult.Error(response.message ?: "获取钱包信息失败"))
            }
        } catch (e: Exception) {
            AppLogger.d(e, "获取钱包信息失败")
            // Catches any Exception thrown by the service call; e.message can be null, hence the
            // fallback string.
            emit(ApiResult.Error(e.message ?: "网络错误"))
        }
    }

    override fun getTransactionList(
        keyword: String?,
        status: String?,
        date: String?,
        page: Int,
        pageSize: Int
    ): Flow<ApiResult<TransactionListResponse>> = flow {
        emit(ApiResult.Pending())
        try {
            // Filters and paging values are forwarded unchanged, so nulls and out-of-range pages
            // are left for the server to handle.
            val response = walletApi.getTransactionList(keyword, status, date, page, pageSize)
            if (response.code == "0" && response.data != null) {
                emit(ApiResult.Success(response.data))
            } else {
                emit(ApiResult.Error(response.message ?: "获取交易记录失败"))
            }
        } catch (e: Exception) {
            AppLogger.d(e, "获取交易记录失败")
            emit(ApiResult.Error(e.message ?: "网络错误"))
        }
    }

    /**
     * Follows the same Pending-then-result pattern as the other flows; the id is passed straight
     * to the service.
     */
    override fun getTransactionDetail(transactionId: Long): Flow<ApiResult<TransactionDetailResponse>> = flow {
        emit(ApiResult.Pending())
        try {
            val response = walletApi.getTransactionDetail(transactionId)
            if (response.code == "0" && response.data != null) {
                emit(ApiResult.Success(response.data))
            } else {
                emit(ApiResult.Error(response.message ?: "获取交易详情失败"))
            }
        } catch (e: Exception) {
            AppLogger.d(e, "获取交易详情失败")
            emit(ApiResult.Error(e.message ?: "网络错误"))
        }
    }

    /**
     * Returns one result with no Pending step; the password and its confirmation are both sent,
     * and whether they match is not checked here.
     */
    override suspend fun setPaymentPassword(
        password: String,
        confirmPassword: String
    ): ApiResult<Unit> {
        return try {
            val response = walletApi.setPaymentPassword(
                SetPaymentPasswordRequest(password, confirmPassword)
            )
            // Only the code decides success, because the result type is Unit and any response data
            // is ignored.
            if (response.code == "0") {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(response.message ?: "设置支付密码失败")
            }
        } catch (e: Exception) {
            AppLogger.d(e, "设置支付密码失败")
            ApiResult.Error(e.message ?: "网络错误")
        }
    }

    /**
     * The outcome is Success for code "0" and Error for any other code or thrown exception.
     */
    override suspend fun verifyPaymentPassword(password: String): ApiResult<Unit> {
        return try {
            val response = walletApi.verifyPaymentPassword(
                VerifyPaymentPasswordRequest(password)
            )
            if (response.code == "0") {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(response.message ?: "密码验证失败")
            }
        } catch (e: Exception) {
            AppLogger.d(e, "密码验证失败")
            ApiResult.Error(e.message ?: "网络错误")
        }
    }

    /**
     * All payout fields go into one WithdrawRequest as given; the amount is a Double and is not
     * validated before sending.
     */
    override suspend fun withdraw(
        amount: Double,
        accountType: String,
        accountNumber: String,
        accountName: String,
        bankName: String,
        remark: String?
    ): ApiResult<WithdrawResponse> {
        return try {
            val response = walletApi.withdraw(
                WithdrawRequest(amount, accountType, accountNumber, accountName, bankName, remark)
            )
            // Success requires both a "0" code and a WithdrawResponse in data.
            if (response.code == "0" && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "提现失败")
            }
        } catch (e: Exception) {
            AppLogger.d(e, "提现失败")
            ApiResult.Error(e.message ?: "网络错误")
        }
    }

    /**
     * Like withdraw, this requires a "0" code plus non-null data, and reports everything else as
     * Error.
     */
    override suspend fun deposit(amount: Double, channel: String): ApiResult<DepositResponse> {
        return try {
            val response = walletApi.deposit(
                DepositRequest(amount, channel)
            )
            if (response.code == "0" && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "充值失败")
            }
        } catch (e: Exception) {
            // Failures are logged and converted rather than rethrown, so callers always receive an
            // ApiResult.
            AppLogger.d(e, "充值失败")
            ApiResult.Error(e.message ?: "网络错误")
        }
    }
}

/*
 * Turns the customer API's monthly-settlement responses into domain models wrapped in ApiResult.
 * All six methods follow the same path: call one CustomerApiService endpoint, require an HTTP
 * success with a non-null body, require the envelope code "0", and copy the DTO fields into a
 * domain object. Every method except confirmation also requires non-null data. A failure becomes
 * ApiResult.Error at one of three points (the envelope's message, the HTTP status code, or a
 * caught exception's message), and each falls back to a fixed Chinese text. Only the injected
 * service is held between calls, so the methods can be called in any order.
 */
package com.sydetor.customer.data.repository

import app.api.MonthlySettlementRepository
import app.imagecompress.ApiResult
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.ConfirmStatementRequestDto
import com.sydetor.customer.data.remote.dto.CreditCheckRequestDto
import com.sydetor.customer.domain.model.CreditCheckResult
import com.sydetor.customer.domain.model.MonthlyAccountStatus
import com.sydetor.customer.domain.model.MonthlyOrder
import com.sydetor.customer.domain.model.MonthlyStatement
import com.sydetor.customer.domain.model.MonthlyStatementDetail
import javax.inject.Singleton

/**
 * 月结算数据仓库实现
 */
@Singleton
class MonthlySettlementRepositoryImpl(
    private val apiService: CustomerApiService
) : MonthlySettlementRepository {

    /**
     * Takes no arguments and turns the raw status string into an enum through
     * MonthlyAccountStatus.AccountStatus.fromString. The credit figures are copied exactly as the
     * server sent them.
     */
    override suspend fun getMonthlyAccountStatus(): ApiResult<MonthlyAccountStatus> {
        return try {
            val response = apiService.getMonthlyAccountStatus()
            // body() is a method call, so Kotlin cannot smart-cast its result after the null
            // check. The next line reads it again with !!, which holds only because this condition
            // has just checked it.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // The envelope code is compared as a string, so only the exact text "0" counts as
                // success. A "0" reply that carries null data still falls to the error branch
                // below.
                if (body.code == "0" && body.data != null) {
                    val dto = body.data!!
                    val status = MonthlyAccountStatus(
                        hasAuthorization = dto.hasAuthorization,
                        accountId = dto.accountId,
                        creditLimit = dto.creditLimit,
                        creditUsed = dto.creditUsed,
                        creditAvailable = dto.creditAvailable,
                        status = MonthlyAccountStatus.AccountStatus.fromString(dto.status),
                        operatorName = dto.operatorName
                    )
                    ApiResult.Success(status)
                } else {
                    // Uses the server's own message when it has one. Otherwise it falls back to
                    // the generic query-failed text.
                    ApiResult.Error(body.message ?: "查询月结账号状态失败")
                }
            } else {
                // Covers both non-2xx replies and 2xx replies with an empty body. For example, a
                // 500 gives "网络请求失败: 500", while a 200 with no body gives "网络请求失败: 200".
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            // Catches exceptions thrown by the call or the mapping, such as I/O failures. The
            // fallback text is used when the exception has no message.
            ApiResult.Error(e.message ?: "查询月结账号状态失败")
        }
    }

    /**
     * page, size and settlementStatus go to the service unchanged, and a null filter is forwarded
     * as null. The second value of the returned pair is the server's total, not the size of this
     * page.
     */
    override suspend fun getMonthlyOrders(page: Int, size: Int, settlementStatus: String?): ApiResult<Pair<List<MonthlyOrder>, Int>> {
        return try {
            val response = apiService.getMonthlyOrders(page, size, settlementStatus)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    val dto = body.data!!
                    // This mapping of an order DTO to MonthlyOrder also appears in
                    // getMonthlyStatementDetail. A field added to MonthlyOrder must be set in both
                    // places.
                    val orders = dto.orders.map { orderDto ->
                        MonthlyOrder(
                            id = orderDto.id,
                            orderNumber = orderDto.orderNumber,
                            monthlyAccountId = orderDto.monthlyAccountId,
                            originAddress = orderDto.originAddress,
                            destinationAddress = orderDto.destinationAddress,
                            totalPrice = orderDto.totalPrice,
                            status = orderDto.status,
                            createdAt = orderDto.createdAt,
                            settlementStatus = MonthlyOrder.SettlementStatus.fromString(orderDto.settlementStatus)
                        )
                    }
                    // The first value is the current page, and the second is dto.total from the
                    // server. For example, a page holding 20 orders can come with a total of 57,
                    // which callers use for paging.
                    ApiResult.Success(Pair(orders, dto.total))
                } else {
                    ApiResult.Error(body.message ?: "查询月结订单失败")
                }
            } else {
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询月结订单失败")
        }
    }

    /**
     * The status filter is forwarded as a raw string. Only the status of each returned statement
     * is converted, through StatementStatus.fromString.
     */
    override suspend fun getMonthlyStatements(page: Int, size: Int, status: String?): ApiResult<Pair<List<MonthlyStatement>, Int>> {
        return try {
            val response = apiService.getMonthlyStatements(page, size, status)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    val dto = body.data!!
                    // Builds list summaries without orders. Those come only from
                    // getMonthlyStatementDetail.
                    val statements = dto.statements.map { stmtDto ->
                        MonthlyStatement(
                            id = stmtDto.id,
                            statementNumber = stmtDto.statementNumber,
                            monthlyAccountId = stmtDto.monthlyAccountId,
                            billingPeriodStart = stmtDto.billingPeriodStart,
                            billingPeriodEnd = stmtDto.billingPeriodEnd,
                            totalAmount = stmtDto.totalAmount,
                            orderCount = stmtDto.orderCount,
                            status = MonthlyStatement.StatementStatus.fromString(stmtDto.status),
                            createdAt = stmtDto.createdAt,
                            dueDate = stmtDto.dueDate
                        )
                    }
                    ApiResult.Success(Pair(statements, dto.total))
                } else {
                    ApiResult.Error(body.message ?: "查询对账单失败")
                }
            } else {
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询对账单失败")
        }
    }

    /**
     * Fetches a single statement by id and maps its embedded orders the same way getMonthlyOrders
     * does.
     */
    override suspend fun getMonthlyStatementDetail(statementId: Long): ApiResult<MonthlyStatementDetail> {
        return try {
            val response = apiService.getMonthlyStatementDetail(statementId)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    val dto = body.data!!
                    val orders = dto.orders.map { orderDto ->
                        MonthlyOrder(
                            id = orderDto.id,
                            orderNumber = orderDto.orderNumber,
                            monthlyAccountId = orderDto.monthlyAccountId,
                            originAddress = orderDto.originAddress,
                            destinationAddress = orderDto.destinationAddress,
                            totalPrice = orderDto.totalPrice,
                            status = orderDto.status,
                            createdAt = orderDto.createdAt,
                            settlementStatus = MonthlyOrder.SettlementStatus.fromString(orderDto.settlementStatus)
                        )
                    }
                    // Combines the statement's own fields with the mapped orders and the
                    // confirmedAt and paidAt values. The status uses the same StatementStatus
                    // conversion as the list call.
                    val detail = MonthlyStatementDetail(
                        id = dto.id,
                        statementNumber = dto.statementNumber,
                        monthlyAccountId = dto.monthlyAccountId,
                        billingPeriodStart = dto.billingPeriodStart,
                        billingPeriodEnd = dto.billingPeriodEnd,
                        totalAmount = dto.totalAmount,
                        orderCount = dto.orderCount,
                        status = MonthlyStatement.StatementStatus.fromString(dto.status),
                        orders = orders,
                        createdAt = dto.createdAt,
                        dueDate = dto.dueDate,
                        confirmedAt = dto.confirmedAt,
                        paidAt = dto.paidAt
                    )
                    ApiResult.Success(detail)
                } else {
                    ApiResult.Error(body.message ?: "查询对账单详情失败")
                }
            } else {
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询对账单详情失败")
        }
    }

    /**
     * statementId is sent twice, once as the service's path argument and once inside the request
     * body together with the optional confirmedAmount. A null amount is passed into the DTO as
     * null.
     */
    override suspend fun confirmMonthlyStatement(statementId: Long, confirmedAmount: Double?): ApiResult<Boolean> {
        return try {
            val request = ConfirmStatementRequestDto(statementId, confirmedAmount)
            val response = apiService.confirmMonthlyStatement(statementId, request)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // Unlike the query methods, this one ignores data entirely. It succeeds on code
                // "0" alone and never returns Success(false), so every failure arrives as
                // ApiResult.Error.
                if (body.code == "0") {
                    ApiResult.Success(true)
                } else {
                    ApiResult.Error(body.message ?: "确认对账单失败")
                }
            } else {
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "确认对账单失败")
        }
    }

    /**
     * The server decides whether the order fits the remaining credit. This method only sends the
     * account id and the order amount, then maps the verdict.
     */
    override suspend fun checkCreditAvailable(
        monthlyAccountId: Long,
        orderAmount: Double
    ): ApiResult<CreditCheckResult> {
        return try {
            val request = CreditCheckRequestDto(
                monthlyAccountId = monthlyAccountId,
                orderAmount = orderAmount
            )
            val response = apiService.checkCreditAvailable(request)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    val dto = body.data!!
                    // All figures, including available and remainingAfterOrder, are copied from
                    // the server reply. Nothing is computed on the client, so for example a limit
                    // of 1000 with 800 used comes back exactly as the server reports it.
                    val result = CreditCheckResult(
                        available = dto.available,
                        creditLimit = dto.creditLimit,
                        creditUsed = dto.creditUsed,
                        creditAvailable = dto.creditAvailable,
                        orderAmount = dto.orderAmount,
                        remainingAfterOrder = dto.remainingAfterOrder,
                        message = dto.message
                    )
                    ApiResult.Success(result)
                } else {
                    ApiResult.Error(body.message ?: "校验授信额度失败")
                }
            } else {
                ApiResult.Error("网络请求失败: ${response.code()}")
            }
        } catch (e: Exception) {
            // Same exception fallback as the other methods, with the credit-check failure text as
            // the default.
            ApiResult.Error(e.message ?: "校验授信额度失败")
        }
    }
}

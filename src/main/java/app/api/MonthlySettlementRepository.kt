/*
 * Declares the suspend calls of monthly settlement, and each one wraps its value in ApiResult. The
 * interface holds no state and sets no order in which the calls must run.
 */
package app.api

import app.imagecompress.ApiResult
import com.sydetor.customer.domain.model.CreditCheckResult
import com.sydetor.customer.domain.model.MonthlyAccountStatus
import com.sydetor.customer.domain.model.MonthlyOrder
import com.sydetor.customer.domain.model.MonthlyStatement
import com.sydetor.customer.domain.model.MonthlyStatementDetail

/**
 * Monthly settlement: the account, its orders and statements, and the credit check before an
 * order is billed to the account.
 */
interface MonthlySettlementRepository {
    suspend fun getMonthlyAccountStatus(): ApiResult<MonthlyAccountStatus>

    /**
     * Both list calls take page and size, plus an optional status string. Each returns one page of
     * items paired with an Int.
     */
    suspend fun getMonthlyOrders(page: Int, size: Int, settlementStatus: String?): ApiResult<Pair<List<MonthlyOrder>, Int>>

    suspend fun getMonthlyStatements(page: Int, size: Int, status: String?): ApiResult<Pair<List<MonthlyStatement>, Int>>

    suspend fun getMonthlyStatementDetail(statementId: Long): ApiResult<MonthlyStatementDetail>

    /**
     * confirmedAmount is nullable, so a statement can be confirmed without naming an amount.
     */
    suspend fun confirmMonthlyStatement(statementId: Long, confirmedAmount: Double?): ApiResult<Boolean>

    suspend fun checkCreditAvailable(monthlyAccountId: Long, orderAmount: Double): ApiResult<CreditCheckResult>
}

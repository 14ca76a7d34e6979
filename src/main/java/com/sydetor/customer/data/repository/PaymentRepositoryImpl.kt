/*
 * Turns the app's payment, refund and invoice requests into calls on PaymentApi and wraps every
 * outcome in ApiResult, so no exception reaches callers. For Alipay and WeChat, createPayment goes
 * through createUnifiedPayment: it refreshes a five-minute cached server payment config, which
 * also pushes Alipay settings into AlipayConfig. It then sends one unified request, copies any
 * environment or app id from the reply into AlipayConfig, maps the reply to a domain
 * PaymentResponse and checks that the method's launch parameters are present. Other methods use
 * the legacy create endpoint. Private mappers convert status strings, method strings and
 * timestamps, and HTTP errors become readable messages from the error body or the status code.
 */
package com.sydetor.customer.data.repository

import app.api.PaymentService
import app.imagecompress.ApiResult
import com.sydetor.customer.data.api.PaymentApi
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.AlipayAppPayRequest
import com.sydetor.customer.data.model.AlipayAppPayResponse
import com.sydetor.customer.data.model.AlipayH5PayRequest
import com.sydetor.customer.data.model.AlipayH5PayResponse
import com.sydetor.customer.data.model.AlipayPaymentConfig
import com.sydetor.customer.data.model.CustomerPaymentRecord
import com.sydetor.customer.data.model.CustomerPaymentRequest
import com.sydetor.customer.data.model.CustomerPaymentResponse
import com.sydetor.customer.data.model.CustomerPaymentStatusResponse
import com.sydetor.customer.data.model.EnhancedPaymentRequest
import com.sydetor.customer.data.model.Invoice
import com.sydetor.customer.data.model.InvoiceType
import com.sydetor.customer.data.model.MonthlyPayment
import com.sydetor.customer.data.model.PaymentBreakdown
import com.sydetor.customer.data.model.PaymentConfig
import com.sydetor.customer.data.model.PaymentQueryRequest
import com.sydetor.customer.data.model.PaymentQueryResponse
import com.sydetor.customer.data.model.PaymentRequest
import com.sydetor.customer.data.model.PaymentStatistics
import com.sydetor.customer.data.model.RefundQueryResponse
import com.sydetor.customer.data.model.RiskCheckRequest
import com.sydetor.customer.data.model.RiskCheckResponse
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.PaymentCreateRequestDto
import com.sydetor.customer.data.remote.dto.UnifiedPaymentCreateRequestDto
import com.sydetor.customer.data.remote.dto.UnifiedPaymentCreateResponseDto
import com.sydetor.customer.domain.model.InvoiceRequest
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.domain.model.PaymentResponse
import com.sydetor.customer.domain.model.PaymentStatus
import com.sydetor.customer.domain.model.PaymentStatusResponse
import com.sydetor.customer.payment.alipay.AlipayConfig
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.delay
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 支付仓储实现
 * 实现PaymentService接口
 */
@Singleton
class PaymentRepositoryImpl(
    private val apiService: CustomerApiService,
    private val paymentApi: PaymentApi,
    private val tokenManager: TokenManager
) : PaymentService {

    /**
     * Last payment config fetched successfully, shared by every call on this singleton; together
     * with lastPaymentConfigFetch it decides whether ensurePaymentConfigLoaded hits the network.
     */
    private var cachedPaymentConfig: PaymentConfig? = null
    /**
     * Wall-clock millis of the last successful config fetch; zero until the first success, so the
     * first check always refetches.
     */
    private var lastPaymentConfigFetch: Long = 0L

    companion object {
        /**
         * Five minutes, i.e. 300000 ms: a config fetched at time t is reused for calls before
         * t+300000 and refetched after that.
         */
        private val PAYMENT_CONFIG_CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(5)
    }

    // ============ PaymentService接口实现 ============

    override suspend fun createPayment(request: PaymentRequest): ApiResult<PaymentResponse> {
        return try {
            when (request.paymentMethod) {
                PaymentMethod.ALIPAY,
                PaymentMethod.WECHAT -> createUnifiedPayment(request)
                else -> {
                    val requestDto = PaymentCreateRequestDto(
                        orderId = request.orderId,
                        paymentType = request.paymentMethod.value,
                        amount = request.amount,
                        description = request.description,
                        paymentScene = request.paymentScene
                    )
                    // Exceptions here and in createUnifiedPayment are turned into ApiResult.Error
                    // by the catch below, so the caller never sees a throw.
                    val response = paymentApi.createPayment(requestDto)
                    ApiResult.Success(response.toDomain())
                }
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "支付创建失败")
        }
    }

    /**
     * 统一创建支付（支付宝、微信）
     * - alipay: 返回 order_string
     * - wechat: 返回 payment_params
     */
    private suspend fun createUnifiedPayment(request: PaymentRequest): ApiResult<PaymentResponse> {
        // Runs before the order id is validated, so a valid cached config is in place (and
        // AlipayConfig updated from it) even when this request then fails; a failed fetch does not
        // stop the payment.
        ensurePaymentConfigLoaded()
        // The unified DTO needs a numeric id: an id like "A12" returns an error before any network
        // call.
        val orderId = request.orderId.toLongOrNull()
            ?: return ApiResult.Error("订单ID格式错误，无法发起支付")

        // A blank or missing description becomes "订单<orderId>支付", so the server always gets a
        // non-blank text.
        val description = request.description?.takeIf { it.isNotBlank() }
            ?: "订单${request.orderId}支付"

        // Fixed keys go in first and the caller's metadata is added after, so a caller key such as
        // "scene" or "businessType" replaces the fixed value; null values from the caller are
        // dropped.
        val metadata = buildMap<String, Any> {
            put("businessType", "order_payment")
            put("businessId", request.orderId)
            request.paymentScene?.let { put("scene", it) }
            request.metadata?.forEach { (k, v) ->
                v?.let { put(k, it) }
            }
        }

        return try {
            // Arguments are positional, so they must follow the DTO constructor's parameter order;
            // reordering that constructor would silently shift these values.
            val unifiedRequest = UnifiedPaymentCreateRequestDto(
                orderId,
                request.paymentMethod.value,
                request.amount,
                "app",
                description,
                metadata = metadata
            )

            val response = paymentApi.createUnifiedPayment(unifiedRequest)
            val data = response.data
            // A reply without data is an error even if it carries no failure flag, since there is
            // nothing to launch a payment from.
            if (data == null) {
                return ApiResult.Error(response.message ?: "支付创建失败")
            }

            if (request.paymentMethod == PaymentMethod.ALIPAY) {
                // Done before mapping and returning, so AlipayConfig already reflects the
                // environment and app id this specific order was created under when the caller
                // starts the Alipay flow.
                applyAlipayEnvironmentFromPaymentData(data.paymentData)
            }

            var domain = data.toDomain(method = request.paymentMethod)
            if (request.paymentMethod == PaymentMethod.ALIPAY &&
                domain.orderInfo.isNullOrBlank()
            ) {
                val fallbackOrderInfo = extractOrderString(data.paymentData)
                if (fallbackOrderInfo != null) {
                    domain = domain.copy(orderInfo = fallbackOrderInfo)
                }
            }
            // Alipay cannot be started without an order string, and WeChat needs a non-empty
            // parameter map; either gap is reported as an error although the server reply had
            // data.
            if (request.paymentMethod == PaymentMethod.ALIPAY && domain.orderInfo.isNullOrBlank()) {
                return ApiResult.Error("支付宝支付参数缺失")
            }
            if (request.paymentMethod == PaymentMethod.WECHAT && domain.paymentParams.isNullOrEmpty()) {
                return ApiResult.Error("微信支付参数缺失")
            }
            ApiResult.Success(domain)
        } catch (e: HttpException) {
            ApiResult.Error(parseHttpErrorMessage(e))
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "支付创建失败")
        }
    }

    private suspend fun ensurePaymentConfigLoaded() {
        val now = System.currentTimeMillis()
        // Cache hit only when a config exists and is younger than the TTL; e.g. fetched 4 minutes
        // ago returns here, 6 minutes ago refetches.
        if (
            cachedPaymentConfig != null &&
            now - lastPaymentConfigFetch < PAYMENT_CONFIG_CACHE_TTL_MS
        ) {
            return
        }
        // runCatching turns any fetch failure into null, leaving the old cache and timestamp
        // untouched, so the next call retries.
        val resp = runCatching {
            paymentApi.getPaymentConfig("customer", "android")
        }.getOrNull()
        val cfg = resp?.data
        // Cache and timestamp are updated only on a successful reply with data, and the server's
        // Alipay section is applied at the same moment.
        if (resp != null && resp.isSuccess() && cfg != null) {
            cachedPaymentConfig = cfg
            lastPaymentConfigFetch = now
            applyServerAlipayConfig(cfg.alipay)
        }
    }

    private fun applyServerAlipayConfig(cfg: AlipayPaymentConfig?) {
        // A config without an Alipay section leaves AlipayConfig as it is.
        if (cfg == null) return
        AlipayConfig.updateFromServer(
            appId = cfg.appId,
            environment = cfg.environment,
            usesSandbox = cfg.isSandbox
        )
    }

    private fun applyAlipayEnvironmentFromPaymentData(paymentData: Map<String, Any>?) {
        if (paymentData == null) return
        // "environment" wins over "env" and "app_id" over "appId"; non-string values are turned
        // into text with toString.
        val env = (paymentData["environment"] ?: paymentData["env"])?.toString()
        val appId = (paymentData["app_id"] ?: paymentData["appId"])?.toString()
        // AlipayConfig is touched only if the reply names at least one of environment or app id.
        if (!env.isNullOrBlank() || !appId.isNullOrBlank()) {
            AlipayConfig.updateFromServer(appId = appId, environment = env)
        }
    }

    private fun extractOrderString(paymentData: Map<String, Any>?): String? {
        if (paymentData == null) return null
        // A value that is not a String, or is blank, yields null, so callers keep orderInfo empty
        // and fail the Alipay check.
        return ((paymentData["order_string"] ?: paymentData["orderString"]) as? String)
            ?.takeIf { it.isNotBlank() }
    }

    override suspend fun queryPaymentStatus(paymentId: String): ApiResult<PaymentResponse> {
        return try {
            val response = paymentApi.getPaymentStatus(paymentId)
            // A non-success reply is reported with the server message before data is looked at; a
            // success reply without data is a separate error.
            if (!response.isSuccess()) {
                return ApiResult.Error(response.message ?: "查询支付状态失败")
            }
            val paymentStatus = response.data ?: return ApiResult.Error("支付状态数据为空")
            ApiResult.Success(paymentStatus.toDomainResponse())
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询支付状态失败")
        }
    }

    /**
     * 创建支付宝H5支付
     */
    suspend fun createAlipayH5Payment(
        orderId: Long,
        amount: Double,
        subject: String,
        description: String
    ): ApiResult<AlipayH5PayResponse> {
        return try {
            // The payment mode is always PREPAID here; the two URLs are where the H5 flow sends
            // the user after success or cancel.
            val request = AlipayH5PayRequest(
                orderId = orderId,
                paymentMode = "PREPAID",
                amount = amount,
                description = description,
                returnUrl = "jpyxcustomer://payment/success",  // 支付成功回调URL
                quitUrl = "jpyxcustomer://payment/cancel"     // 支付取消回调URL
            )

            val response = paymentApi.createAlipayH5Payment(request)

            // Success needs both the success flag and non-null data; otherwise the server message,
            // or the fixed text, is returned.
            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "创建支付宝H5支付失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "创建支付宝H5支付失败")
        }
    }

    /**
     * 创建支付宝支付
     */
    suspend fun createAlipayPayment(
        orderId: Long,
        amount: Double,
        subject: String,
        description: String
    ): ApiResult<AlipayAppPayResponse> {
        return try {
            // Same request shape as the H5 variant but without return and cancel URLs, sent to the
            // app-payment endpoint.
            val request = AlipayAppPayRequest(
                orderId = orderId,
                paymentMode = "PREPAID",
                amount = amount,
                description = description
            )

            val response = paymentApi.createAlipayAppPayment(request)

            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "创建支付宝支付失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "创建支付宝支付失败")
        }
    }
    
    /**
     * 创建支付宝APP支付（增强版本）
     */
    suspend fun createEnhancedAlipayAppPayment(
        request: EnhancedPaymentRequest
    ): ApiResult<AlipayAppPayResponse> {
        return try {
            // The caller builds the whole EnhancedPaymentRequest; this method only forwards it and
            // unwraps the reply.
            val response = paymentApi.createEnhancedAlipayAppPayment(request)
            
            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "创建增强支付宝支付失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "创建增强支付宝支付失败")
        }
    }
    
    /**
     * 创建支付宝H5支付（增强版本）
     */
    suspend fun createEnhancedAlipayH5Payment(
        request: EnhancedPaymentRequest
    ): ApiResult<AlipayH5PayResponse> {
        return try {
            // Same handling as the enhanced app payment, but against the H5 endpoint and returning
            // the H5 response type.
            val response = paymentApi.createEnhancedAlipayH5Payment(request)
            
            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "创建增强支付宝H5支付失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "创建增强支付宝H5支付失败")
        }
    }

    /**
     * 查询支付宝支付状态（使用数字ID）
     */
    suspend fun queryAlipayPaymentStatus(paymentId: Long): ApiResult<PaymentStatusResponse> {
        return try {
            // Takes a numeric id, unlike queryPaymentStatus, and returns the server status object
            // without mapping it to PaymentResponse.
            val response = paymentApi.queryPaymentStatus(paymentId)

            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "查询支付状态失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询支付状态失败")
        }
    }

    /**
     * 创建微信支付
     */
    override suspend fun createWechatPayment(
        orderId: Long,
        amount: Double
    ): ApiResult<CustomerPaymentResponse> {
        return try {
            // The payer is the signed-in user; without a stored user id no request is sent and the
            // user is asked to log in again.
            val customerId = tokenManager.getCurrentUserId()
            if (customerId == null) {
                return ApiResult.Error("用户信息失效，请重新登录后重试")
            }

            // amount and totalAmount are always the same value here.
            val request = CustomerPaymentRequest(
                orderId = orderId,
                userId = customerId,
                paymentMethod = "wechat",
                amount = amount,
                totalAmount = amount,
                description = "订单${orderId} 微信支付"
            )

            // Uses the customer-payment endpoint, not the unified one that createPayment uses for
            // WECHAT.
            val response = paymentApi.createCustomerPayment(request)

            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "创建微信支付失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "创建微信支付失败")
        }
    }

    /**
     * 查询微信支付状态
     */
    override suspend fun queryWechatPaymentStatus(paymentId: Long): ApiResult<CustomerPaymentStatusResponse> {
        return try {
            val response = paymentApi.queryCustomerPaymentStatus(paymentId)

            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "查询微信支付状态失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询微信支付状态失败")
        }
    }

    /**
     * 取消支付
     */
    suspend fun cancelPayment(paymentId: String): ApiResult<Boolean> {
        return try {
            // The reply is not inspected: any call that returns without throwing counts as a
            // successful cancel.
            paymentApi.cancelPayment(paymentId)
            ApiResult.Success(true)
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "取消支付失败")
        }
    }

    /**
     * 获取支付记录列表
     */
    suspend fun getPaymentRecords(query: PaymentQueryRequest): ApiResult<PaymentQueryResponse> {
        return try {
            // Only page, page size and status are sent; the remaining four filters are passed as
            // null.
            val response = paymentApi.getPaymentList(query.page, query.pageSize, query.status, null, null, null, null)
            val data = response.data
            if (!response.isSuccess() || data == null) {
                return ApiResult.Error(response.message.ifBlank { "获取支付记录失败" })
            }
            val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // Each server payment becomes a record: orderId and orderNumber both take businessId,
            // the method is upper-cased, and paymentStatus is the mapped enum name, e.g. "paid"
            // becomes "SUCCESS".
            val records = data.list.map { payment ->
                CustomerPaymentRecord(
                    paymentId = payment.paymentId,
                    orderId = payment.businessId,
                    orderNumber = payment.businessId,
                    amount = payment.amount,
                    paymentMethod = payment.payMethod.uppercase(),
                    paymentStatus = mapStatusString(payment.status).name,
                    fundStatus = if (payment.refundAmount > 0) "REFUNDED" else payment.status.uppercase(),
                    paymentTime = Instant.ofEpochMilli(payment.paidAt ?: payment.createdAt).atZone(ZoneId.systemDefault()).format(time),
                    routeSummary = payment.remark ?: ""
                )
            }
            ApiResult.Success(
                PaymentQueryResponse(
                    records = records,
                    total = data.total,
                    page = data.page,
                    pageSize = data.pageSize,
                    totalPages = (data.total + data.pageSize - 1) / data.pageSize.coerceAtLeast(1)
                )
            )
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "获取支付记录失败")
        }
    }

    /**
     * 获取订单支付详情
     */
    suspend fun getOrderPaymentDetail(orderId: String): ApiResult<CustomerPaymentRecord?> {
        // delay suspends, so cancelling the calling coroutine throws here, and the Exception catch
        // below turns that into ApiResult.Error.
        return try {
            // 模拟数据
            delay(500)
            ApiResult.Success(
                CustomerPaymentRecord(
                    paymentId = "PAY_001",
                    orderId = orderId,
                    orderNumber = "JP2025011401",
                    amount = 68.5,
                    paymentMethod = "ALIPAY",
                    paymentStatus = "SUCCESS",
                    fundStatus = "RELEASED",
                    paymentTime = "2025-01-14 10:30:00",
                    releaseTime = "2025-01-14 16:45:00",
                    routeSummary = "佛山南海 → 广州白云",
                    driverName = "张师傅",
                    vehicleNumber = "粤A12345"
                )
            )
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "获取支付详情失败")
        }
    }

    /**
     * 获取费用明细
     */
    suspend fun getPaymentBreakdown(orderId: String): ApiResult<PaymentBreakdown?> {
        return try {
            // 模拟数据
            delay(500)
            ApiResult.Success(
                PaymentBreakdown(
                    baseFee = 35.0,
                    weightFee = 10.0,
                    distanceFee = 33.5,
                    insuranceFee = 11.2,
                    couponDiscount = 0.0,
                    totalAmount = 68.5
                )
            )
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "获取费用明细失败")
        }
    }

    /**
     * 申请发票
     */
    suspend fun applyInvoice(
        orderId: String,
        type: InvoiceType,
        title: String?,
        taxNumber: String?
    ): ApiResult<Invoice> {
        return try {
            // The data-model InvoiceType is matched to the domain InvoiceType by enum name; a name
            // with no domain counterpart ends the call with an error.
            val requestType = com.sydetor.customer.domain.model.InvoiceType.entries.find { it.name == type.name }
                ?: return ApiResult.Error("暂不支持该发票类型")
            // A null title is sent as an empty string; the last field is always sent empty.
            ApiResult.Success(paymentApi.requestInvoice(InvoiceRequest(orderId, requestType, title.orEmpty(), taxNumber, "")))
        } catch (e: HttpException) {
            ApiResult.Error(parseHttpErrorMessage(e))
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "发票申请失败")
        }
    }

    /**
     * 获取发票列表
     */
    suspend fun getInvoices(orderId: String): ApiResult<List<Invoice>> {
        return try {
            // 模拟数据
            delay(600)
            ApiResult.Success(
                listOf(
                    Invoice(
                        invoiceId = "INV_001",
                        orderId = "ORDER_001",
                        invoiceType = "PERSONAL",
                        invoiceTitle = "个人",
                        taxNumber = null,
                        amount = 68.5,
                        status = "ISSUED",
                        issueTime = "2025-01-14 18:00:00",
                        downloadUrl = "https://example.com/invoices/INV_001.pdf"
                    ),
                    Invoice(
                        invoiceId = "INV_002",
                        orderId = "ORDER_002",
                        invoiceType = "COMPANY",
                        invoiceTitle = "示例单位",
                        taxNumber = "91440101000000000X",
                        amount = 125.8,
                        status = "PROCESSING",
                        issueTime = null,
                        downloadUrl = null
                    )
                )
            )
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "获取发票列表失败")
        }
    }

    /**
     * 下载发票
     */
    suspend fun downloadInvoice(invoiceId: String): ApiResult<String> {
        return try {
            // 模拟数据
            delay(500)
            ApiResult.Success("https://example.com/invoices/$invoiceId.pdf")
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "生成下载链接失败")
        }
    }

    /**
     * 取消发票
     */
    suspend fun cancelInvoice(invoiceId: String): ApiResult<Boolean> {
        return try {
            // 模拟数据
            delay(500)
            ApiResult.Success(true)
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "取消发票失败")
        }
    }

    /**
     * 支付风控检查
     */
    suspend fun checkPaymentRisk(request: RiskCheckRequest): ApiResult<RiskCheckResponse> {
        return try {
            val response = paymentApi.checkPaymentRisk(request)
            if (response.isSuccess() && response.data != null) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(response.message ?: "风险检查失败")
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "风险检查失败")
        }
    }

    /**
     * 获取退款状态
     */
    suspend fun getRefundStatus(orderId: String): ApiResult<RefundQueryResponse?> {
        return try {
            // The server names an order's refund by the order (its number, as the payment records carry it).
            val response = paymentApi.queryRefund(orderId)
            // A success reply is returned even when its data is null, which the nullable result
            // type allows; only failures use the message.
            if (response.isSuccess()) ApiResult.Success(response.data) else ApiResult.Error(response.message.ifBlank { "查询退款状态失败" })
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "查询退款状态失败")
        }
    }

    /**
     * 申请退款
     */
    suspend fun requestRefund(orderId: String, reason: String): ApiResult<Boolean> {
        return try {
            // 模拟数据
            delay(1000)
            ApiResult.Success(true)
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "退款申请失败")
        }
    }

    /**
     * 获取支付统计数据
     */
    suspend fun getPaymentStatistics(startDate: String, endDate: String): ApiResult<PaymentStatistics?> {
        return try {
            // 模拟数据
            delay(800)
            // Figures agree with each other: 12 completed plus 3 pending give 15 orders, and the
            // monthly rows add up to 8 + 7 = 15 orders and 756.2 + 512.3 = 1268.5.
            ApiResult.Success(
                PaymentStatistics(
                    totalOrders = 15,
                    totalAmount = 1268.5,
                    completedOrders = 12,
                    pendingOrders = 3,
                    monthlyTrend = listOf(
                        MonthlyPayment("2024-12", 8, 756.2),
                        MonthlyPayment("2025-01", 7, 512.3)
                    )
                )
            )
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: "获取统计数据失败")
        }
    }
    
    // ============ 私有映射方法（Mapper功能） ============
    
    /**
     * 映射支付方式字符串到PaymentMethod枚举
     */
    private fun mapPaymentMethod(methodStr: String?): PaymentMethod {
        // Null, blank or unmatched input all fall back to ALIPAY, so the mapping never fails.
        if (methodStr.isNullOrBlank()) {
            return PaymentMethod.ALIPAY
        }
        // Compares against each method's value ignoring case, so "WECHAT" and "wechat" match the
        // same entry.
        return PaymentMethod.entries.find { it.value.equals(methodStr, ignoreCase = true) } ?: PaymentMethod.ALIPAY
    }

    private fun mapStatusString(statusStr: String?): PaymentStatus {
        // Lower-cases first, so "PAID" matches "paid"; "pending" maps to PROCESSING, while null or
        // any unknown text maps to PENDING.
        return when (statusStr?.lowercase()) {
            "pending" -> PaymentStatus.PROCESSING
            "processing" -> PaymentStatus.PROCESSING
            "success", "paid" -> PaymentStatus.SUCCESS
            "failed", "error" -> PaymentStatus.FAILED
            "cancelled", "canceled" -> PaymentStatus.CANCELLED
            else -> PaymentStatus.PENDING
        }
    }

    private fun parseDateTime(dateStr: String?): LocalDateTime {
        // Unparseable or missing text gives the current local time, so callers always get a value.
        return parseLocalDateTimeOrNull(dateStr) ?: LocalDateTime.now()
    }

    private fun parseLocalDateTimeOrNull(dateStr: String?): LocalDateTime? {
        if (dateStr.isNullOrBlank()) {
            return null
        }
        // First tries an instant such as one ending in Z, converted to the device zone; then a
        // local ISO date-time, then the "yyyy-MM-dd HH:mm:ss" pattern; the first formatter that
        // parses wins.
        return runCatching { Instant.parse(dateStr).atZone(ZoneId.systemDefault()).toLocalDateTime() }
            .getOrNull()
            ?: listOf(
                DateTimeFormatter.ISO_DATE_TIME,
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            ).mapNotNull { formatter ->
                runCatching { LocalDateTime.parse(dateStr, formatter) }.getOrNull()
            }.firstOrNull()
    }

    // 只保留值非空白的条目，值统一转为字符串
    private fun toSafeStringMap(source: Map<String, Any>): Map<String, String> {
        // Keys keep their source order; a value like 42 becomes "42", and a blank string is
        // dropped entirely.
        return source.mapNotNull { (k, v) ->
            val s = v?.toString()
            if (s.isNullOrBlank()) null else k to s
        }.toMap()
    }
    
    /**
     * 解析HTTP错误响应体中的错误消息
     */
    private fun parseHttpErrorMessage(e: HttpException): String {
        return try {
            // Reading the error body consumes it, so the body can be read only once per exception.
            val body = e.response()?.errorBody()?.string()
            if (!body.isNullOrBlank()) {
                val json = JSONObject(body)
                // Uses the JSON "message" field when present and non-blank; a body that is not
                // JSON throws and falls to the status-code text in the catch.
                json.optString("message", null)
                    ?.takeIf { it.isNotBlank() }
                    ?: getDefaultErrorMessageByCode(e.code())
            } else {
                getDefaultErrorMessageByCode(e.code())
            }
        } catch (ex: Exception) {
            getDefaultErrorMessageByCode(e.code())
        }
    }
    
    /**
     * 根据HTTP状态码返回默认错误消息
     */
    private fun getDefaultErrorMessageByCode(code: Int): String {
        // Known codes get fixed texts, e.g. 409 tells the user the order state has changed; any
        // other code, e.g. 502, becomes "网络错误 (502)".
        return when (code) {
            400 -> "请求参数错误"
            401 -> "未授权，请重新登录"
            403 -> "访问被拒绝"
            404 -> "请求的资源不存在"
            409 -> "订单状态已变更，请刷新后重试"
            500 -> "服务器错误，请稍后再试"
            else -> "网络错误 ($code)"
        }
    }
    
    // ============ DTO转换扩展函数 ============
    
    private fun UnifiedPaymentCreateResponseDto.toDomain(method: PaymentMethod): PaymentResponse {
        // Expiry stays null when missing or unparseable, while creation time falls back to now.
        val expire = parseLocalDateTimeOrNull(expireTime)

        val createdTime = parseLocalDateTimeOrNull(createdAt) ?: LocalDateTime.now()

        // Raw payment data is reduced to non-blank string values; this map supplies both the
        // Alipay order string and the WeChat parameters.
        val data = paymentData?.let { toSafeStringMap(it) } ?: emptyMap()
        val status = mapStatusString(status)
        // Id chosen in order: a positive paymentId, then a non-blank paymentNo, then the order id;
        // e.g. paymentId 0 and paymentNo "" give the order id as text.
        val pid = paymentId?.takeIf { it > 0L }?.toString()
            ?: paymentNo.takeIf { it.isNotBlank() }
            ?: orderId.toString()
        // Looks for "environment" then "alipay_environment", keys that differ from the
        // "environment"/"env" pair read by applyAlipayEnvironmentFromPaymentData.
        val env = data["environment"] ?: data["alipay_environment"]

        return when (method) {
            PaymentMethod.ALIPAY -> PaymentResponse(
                paymentId = pid,
                paymentNo = paymentNo,
                method = PaymentMethod.ALIPAY,
                amount = amount,
                status = status,
                orderInfo = data["order_string"] ?: data["orderString"],
                alipayEnvironment = env,
                expireTime = expire,
                createdAt = createdTime
            )
            PaymentMethod.WECHAT -> PaymentResponse(
                paymentId = pid,
                paymentNo = paymentNo,
                method = PaymentMethod.WECHAT,
                amount = amount,
                status = status,
                paymentParams = data.takeIf { it.isNotEmpty() },
                expireTime = expire,
                createdAt = createdTime
            )
            else -> PaymentResponse(
                paymentId = pid,
                paymentNo = paymentNo,
                method = method,
                amount = amount,
                status = status,
                paymentParams = data.takeIf { it.isNotEmpty() },
                expireTime = expire,
                createdAt = createdTime
            )
        }
    }

    private fun com.sydetor.customer.data.remote.dto.PaymentResponse.toDomain(): PaymentResponse {
        // A blank or missing payment id is replaced by the order id, and the same value fills
        // paymentNo.
        val paymentId = paymentId?.takeIf { it.isNotBlank() } ?: orderId.toString()
        return PaymentResponse(
            paymentId = paymentId,
            paymentNo = paymentId,
            method = mapPaymentMethod(paymentMethod),
            amount = 0.0,
            status = mapStatusString(status),
            transactionId = null,
            orderInfo = orderInfo,
            paymentParams = paymentParams,
            expireTime = null,
            createdAt = parseDateTime(createdAt)
        )
    }

    private fun PaymentStatusResponse.toDomainResponse(): PaymentResponse {
        // The numeric payment id is used as both paymentId and paymentNo; amount comes from
        // totalAmount, and createdAt is set to the time of mapping.
        val paymentId = paymentId.toString()
        return PaymentResponse(
            paymentId = paymentId,
            paymentNo = paymentId,
            method = mapPaymentMethod(paymentMethod),
            amount = totalAmount,
            status = mapStatusString(status),
            transactionId = transactionId,
            expireTime = null,
            createdAt = LocalDateTime.now()
        )
    }
}

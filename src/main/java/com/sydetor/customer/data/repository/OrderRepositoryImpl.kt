/*
 * Connects the customer app's order features to a REST backend. Each public method calls one
 * CustomerApiService endpoint, checks for HTTP success and then a business code of "0" in the
 * response envelope, and either maps the DTOs to domain models or wraps the error text in a failed
 * Result. Two pieces of state are shared across calls: a StateFlow holding the first page of
 * orders, filled on construction and by refreshRecentOrders, and a flag that stops status-timeline
 * requests after a 404. Detail loads build the Order first, then may merge a separately fetched
 * timeline into it.
 */
package com.sydetor.customer.data.repository

import app.api.OrderService
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.CreateInvoiceTaxPaymentRequestDto
import com.sydetor.customer.data.remote.dto.CreateInvoiceTaxPaymentResponseDto
import com.sydetor.customer.data.remote.dto.GetOrderDetailResponseDto
import com.sydetor.customer.data.remote.dto.InvoiceTaxPaymentResponseDto
import com.sydetor.customer.data.remote.dto.OrderDto
import com.sydetor.customer.data.remote.dto.PriceIncreasePaymentConfirmDto
import com.sydetor.customer.data.remote.dto.PriceIncreaseRequestDto
import com.sydetor.customer.data.remote.dto.toDomainModel
import com.sydetor.customer.data.remote.dto.toDto
import com.sydetor.customer.domain.model.AdditionalFeeTemplate
import com.sydetor.customer.domain.model.AdditionalFeeType
import com.sydetor.customer.domain.model.Address
import com.sydetor.customer.domain.model.Cargo
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest
import com.sydetor.customer.domain.model.DriverInfo
import com.sydetor.customer.domain.model.Fee
import com.sydetor.customer.domain.model.Location
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.OrderAdditionalFee
import com.sydetor.customer.domain.model.OrderAdditionalFeeList
import com.sydetor.customer.domain.model.OrderStatus
import com.sydetor.customer.domain.model.PriceBreakdown
import com.sydetor.customer.domain.model.PriceIncreaseHistory
import com.sydetor.customer.domain.model.PriceIncreaseRecord
import com.sydetor.customer.domain.model.PriceIncreaseResult
import com.sydetor.customer.domain.model.ServiceType
import com.sydetor.customer.domain.model.StatusTimeline
import com.sydetor.customer.domain.model.toPaymentStatus
import java.time.LocalDateTime
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Implements OrderService on top of CustomerApiService. Because one instance is shared, every
 * caller sees the same recent-orders flow and the same timeline flag.
 */
@Singleton
class OrderRepositoryImpl(
    private val apiService: CustomerApiService
) : OrderService {

    /**
     * Backing store for getRecentOrders. It starts as an empty list and is replaced as a whole
     * only when getOrdersOnce succeeds inside refreshRecentOrders.
     */
    private val _recentOrdersFlow = MutableStateFlow<List<Order>>(emptyList())
    /**
     * Returns a read-only view. Collectors see the empty list until the first refresh finishes,
     * then the list from each later successful refresh; a failed refresh leaves the last value in
     * place.
     */
    override fun getRecentOrders(): Flow<List<Order>> = _recentOrdersFlow.asStateFlow()
    /**
     * Shared by getOrderById and getOrderDetails. It becomes false the first time the timeline
     * endpoint answers HTTP 404, and from then on both methods skip that request for the life of
     * this instance. Nothing in this class sets it back to true.
     */
    private var timelineEndpointAvailable = true

    init {
        // Starts a first refresh on the IO dispatcher when the repository is constructed, so the
        // recent-orders flow gets data without any caller asking. Construction returns before the
        // request completes, so the flow may still hold the empty list just after creation.
        CoroutineScope(Dispatchers.IO).launch {
            refreshRecentOrders()
        }
    }

    override suspend fun calculatePriceEstimation(
        pickup: Location,
        delivery: List<Location>,
        weight: Double,
        volume: Double,
        serviceType: ServiceType
    ): Result<Fee> {
        return Result.failure(Exception("此功能尚未实现"))
    }

    override suspend fun createOrder(
        pickup: Address,
        delivery: List<Address>,
        cargo: Cargo,
        serviceType: ServiceType,
        departureTime: LocalDateTime,
        remark: String
    ): Result<Order> {
        // 注意：实际的订单创建通过ShipmentRepository完成
        // 这里保留接口方法以满足OrderService接口要求
        return Result.failure(Exception("此功能通过ShipmentRepository实现"))
    }
    
    companion object {
        /**
         * Treats null, empty and whitespace-only strings alike. A timestamp of "   " therefore
         * counts as missing when isTimelineEmpty checks a timeline.
         */
        private fun isEmptyTimestamp(value: String?): Boolean {
            return value.isNullOrBlank()
        }

        /**
         * Built-in templates returned by fallbackAdditionalFeeTemplates whenever the server's list
         * is missing, empty or fails to load. Their ids are negative, from -1 to -4, and sortOrder
         * runs from 1 to 4. The three fixed-fee entries carry default amounts of 50.0, 100.0 and
         * 80.0; the custom entry has a null defaultAmount.
         */
        private val DEFAULT_ADDITIONAL_FEE_TEMPLATES = listOf(
            AdditionalFeeTemplate(
                id = -1,
                templateCode = "WAITING_FEE",
                templateName = "等待费",
                feeType = AdditionalFeeType.WAITING,
                defaultAmount = 50.0,
                description = "客户准备不及时导致司机在现场等待产生的费用",
                sortOrder = 1,
                isActive = true
            ),
            AdditionalFeeTemplate(
                id = -2,
                templateCode = "EMPTY_RUN_FEE",
                templateName = "放空费",
                feeType = AdditionalFeeType.EMPTY_RUN,
                defaultAmount = 100.0,
                description = "司机到达后取消或没有货物导致空驶的补偿",
                sortOrder = 2,
                isActive = true
            ),
            AdditionalFeeTemplate(
                id = -3,
                templateCode = "VEHICLE_HOLD_FEE",
                templateName = "压车费",
                feeType = AdditionalFeeType.VEHICLE_HOLD,
                defaultAmount = 80.0,
                description = "货物装车后长时间滞留占用车辆的费用",
                sortOrder = 3,
                isActive = true
            ),
            AdditionalFeeTemplate(
                id = -4,
                templateCode = "CUSTOM_FEE",
                templateName = "自定义费用",
                feeType = AdditionalFeeType.CUSTOM,
                defaultAmount = null,
                description = "用于其它特殊场景的补偿，客户可自行填写金额与说明",
                sortOrder = 4,
                isActive = true
            )
        )

    }
    
    // 解析 cargo_info 的辅助方法（列表取首个元素）
    private fun extractCargoInfo(cargoInfo: Any?): Map<String, Any>? {
        // Accepts either a list or a single map. For a list, only the first element is used, and a
        // first element that is not a Map yields null through the safe cast; any other input,
        // including null, gives null. The generic casts are unchecked, so key and value types are
        // not verified here, and callers read each key with their own safe cast. If extraction
        // throws, a warning is logged and null is returned, so cargo problems show up as default
        // values rather than errors.
        return try {
            when (cargoInfo) {
                is List<*> -> cargoInfo.firstOrNull() as? Map<String, Any>
                is Map<*, *> -> cargoInfo as Map<String, Any>
                else -> null
            }
        } catch (e: Exception) {
            android.util.Log.w("OrderRepository", "提取货物信息失败: ${e.message}")
            null
        }
    }

    /**
     * Cold flow: nothing is requested until it is collected, and each collection makes one request
     * and emits one list. A successful envelope emits the mapped orders. HTTP 401 emits an empty
     * list instead of failing. Any other outcome throws to the collector, with text taken from the
     * body message or, failing that, the HTTP status message.
     */
    override suspend fun getOrders(page: Int, pageSize: Int, status: String?): Flow<List<Order>> = flow {
        val response = apiService.getOrderList(page, pageSize, status)
        // A code of "0" is the success marker in the envelope. When it matches, body() is known to
        // be non-null, which is what lets the !! on the next line hold.
        if (response.isSuccessful && response.body()?.code == "0") {
            // A null data block or a null orders list becomes an empty list. A successful but
            // empty page therefore emits an empty list rather than throwing.
            val orders = response.body()!!.data?.orders ?: emptyList()
            val domainOrders = orders.map { toDomainModel(it) }
            emit(domainOrders)
        } else if (response.code() == 401) {
            android.util.Log.w("OrderRepository", "Token expired (401), user needs to re-login")
            emit(emptyList())
        } else {
            throw Exception("获取订单列表失败：${response.body()?.message ?: response.message()}")
        }
    }.catch { e ->
        throw e
    }

    /**
     * Sends the same request and uses the same mapping as getOrders, but returns a Result instead
     * of a flow. HTTP 401 becomes a failure with a re-login message, and any Exception from the
     * call or from mapping is caught and wrapped, keeping the original as its cause. The defaults
     * fetch the first page of ten orders with no status filter, which is exactly what
     * refreshRecentOrders asks for.
     */
    suspend fun getOrdersOnce(page: Int = 1, pageSize: Int = 10, status: String? = null): Result<List<Order>> {
        return try {
            val response = apiService.getOrderList(page, pageSize, status)

            when {
                response.isSuccessful && response.body()?.code == "0" -> {
                    val orders = response.body()!!.data?.orders ?: emptyList()
                    val domainOrders = orders.map { toDomainModel(it) }
                    Result.success(domainOrders)
                }
                // Checked only after the success branch; a 401 never reaches the first branch
                // because isSuccessful is false for it.
                response.code() == 401 -> {
                    // Token expired
                    android.util.Log.w("OrderRepository", "Token expired (401), user needs to re-login")
                    Result.failure(Exception("登录已过期，请重新登录"))
                }
                else -> {
                    // Reached for HTTP errors other than 401 and for 2xx replies whose code is not
                    // "0". The body message is preferred; Retrofit gives a null body for HTTP
                    // errors, so those fall back to the status message.
                    val message = response.body()?.message ?: response.message()
                    Result.failure(Exception("获取订单列表失败：$message"))
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取订单列表时发生错误", e)
            Result.failure(Exception("获取订单列表时发生错误：${e.message}", e))
        }
    }

    /**
     * Called both from init and by outside callers. On success the flow's value is replaced with
     * the new list; on failure only a log line is written and the old list stays. The outer try is
     * a second guard, since getOrdersOnce already turns its own exceptions into failures.
     */
    override suspend fun refreshRecentOrders() {
        try {
            val result = getOrdersOnce(page = 1, pageSize = 10, status = null)
            result.onSuccess { orders ->
                _recentOrdersFlow.value = orders
                android.util.Log.d("OrderRepository", "Recent orders refreshed: ${orders.size} orders")
            }.onFailure { error ->
                android.util.Log.e("OrderRepository", "Failed to refresh recent orders: ${error.message}")
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "Error refreshing recent orders", e)
        }
    }

    /**
     * Builds an Order from the detail endpoint and, unless the timeline endpoint has been switched
     * off, fills in its status timeline from a second request. Only the first request decides
     * success or failure. Any problem with the timeline call still returns success with the
     * detail-based order: an HTTP error, a non-"0" code, null data, an empty timeline or an
     * exception.
     */
    override suspend fun getOrderById(orderId: String): Result<Order> {
        return try {
            val response = apiService.getOrderDetail(orderId)

            // If the detail request fails, whether by HTTP status or by a non-"0" code, the method
            // returns a failed Result carrying the body message or the HTTP status text. No
            // timeline request is made in that case.
            if (response.isSuccessful && response.body()?.code == "0") {
                val order = response.body()?.data
                if (order != null) {
                    // 使用异步方法获取司机信息
                    val baseOrder = order.toDomainModelWithDriverInfo(orderId)
                    // Once a 404 has been seen on any earlier detail load, the second network call
                    // is skipped entirely.
                    val orderWithTimeline = if (!timelineEndpointAvailable) {
                        baseOrder
                    } else {
                        try {
                            // Second request. Its outcome never turns the result into a failure.
                            val timelineResponse = apiService.getOrderStatusTimeline(orderId)
                            if (timelineResponse.isSuccessful && timelineResponse.body()?.code == "0") {
                                val timeline = timelineResponse.body()?.data
                                if (timeline != null) {
                                    // Copies the timeline DTO into the domain type field by field,
                                    // so it can be checked for content and merged with the
                                    // timeline that came inside the detail response.
                                    val mappedTimeline = StatusTimeline(
                                        acceptedTime = timeline.acceptedTime,
                                        headingToPickupTime = timeline.headingToPickupTime,
                                        pickupArrivedTime = timeline.pickupArrivedTime,
                                        loadingStartedTime = timeline.loadingStartedTime,
                                        loadingPhotoCompletedTime = timeline.loadingPhotoCompletedTime,
                                        loadingCompletedTime = timeline.loadingCompletedTime,
                                        inTransitTime = timeline.inTransitTime,
                                        deliveryArrivedTime = timeline.deliveryArrivedTime,
                                        unloadingStartedTime = timeline.unloadingStartedTime,
                                        unloadingPhotoCompletedTime = timeline.unloadingPhotoCompletedTime,
                                        unloadingCompletedTime = timeline.unloadingCompletedTime,
                                        customerSignedTime = timeline.customerSignedTime,
                                        completedTime = timeline.completedTime
                                    )
                                    // An all-empty reply is ignored rather than merged, so a reply
                                    // whose fields are all null or blank leaves the detail's times
                                    // as they were. When the reply has content, its non-null
                                    // fields win. Example: the detail has acceptedTime "A" and no
                                    // completedTime, and the reply has only completedTime "C"; the
                                    // merged timeline holds both "A" and "C".
                                    if (!isTimelineEmpty(mappedTimeline)) {
                                        baseOrder.copy(statusTimeline = mergeTimeline(baseOrder.statusTimeline, mappedTimeline))
                                    } else {
                                        android.util.Log.d("OrderRepository", "补拉时间轴为空，保留详情中的时间线不覆盖")
                                        baseOrder
                                    }
                                } else {
                                    baseOrder
                                }
                            } else {
                                // Only a 404 switches the endpoint off. Other HTTP errors, and 2xx
                                // replies with a non-"0" code, fall back to the base order for
                                // this call only, and the next call tries the timeline again.
                                if (timelineResponse.code() == 404) {
                                    timelineEndpointAvailable = false
                                    android.util.Log.w("OrderRepository", "状态时间轴端点不可用(404)，后续不再请求")
                                }
                                baseOrder
                            }
                        } catch (e: Exception) {
                            // Network and parsing errors in the timeline call are logged as
                            // warnings, and the detail-based order is returned.
                            android.util.Log.w("OrderRepository", "获取状态时间轴失败: ${e.message}")
                            baseOrder
                        }
                    }
                    // Success here means the detail loaded; the timeline may or may not have been
                    // enriched.
                    Result.success(orderWithTimeline)
                } else {
                    // A 2xx reply with code "0" but no data counts as a failure.
                    Result.failure(Exception("获取订单详情失败：数据为空"))
                }
            } else {
                val message = response.body()?.message ?: response.message()
                Result.failure(Exception("获取订单详情失败：$message"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取订单详情时发生错误", e)
            Result.failure(Exception("获取订单详情时发生错误：${e.message}", e))
        }
    }

    // 获取订单详情
    override suspend fun getOrderDetails(orderId: String): Result<Order> {
        // Follows the same steps as getOrderById: detail request, driver fallback mapping, then an
        // optional timeline merge. Because it reads and writes the same timelineEndpointAvailable
        // flag, a 404 seen by either method stops timeline requests for both.
        return try {
            val response = apiService.getOrderDetail(orderId)

            if (response.isSuccessful && response.body()?.code == "0") {
                val order = response.body()?.data
                if (order != null) {
                    // 使用异步方法获取司机信息
                    val baseOrder = order.toDomainModelWithDriverInfo(orderId)
                    val orderWithTimeline = if (!timelineEndpointAvailable) {
                        baseOrder
                    } else {
                        try {
                            val timelineResponse = apiService.getOrderStatusTimeline(orderId)
                            if (timelineResponse.isSuccessful && timelineResponse.body()?.code == "0") {
                                val timeline = timelineResponse.body()?.data
                                if (timeline != null) {
                                    val mappedTimeline = StatusTimeline(
                                        acceptedTime = timeline.acceptedTime,
                                        headingToPickupTime = timeline.headingToPickupTime,
                                        pickupArrivedTime = timeline.pickupArrivedTime,
                                        loadingStartedTime = timeline.loadingStartedTime,
                                        loadingPhotoCompletedTime = timeline.loadingPhotoCompletedTime,
                                        loadingCompletedTime = timeline.loadingCompletedTime,
                                        inTransitTime = timeline.inTransitTime,
                                        deliveryArrivedTime = timeline.deliveryArrivedTime,
                                        unloadingStartedTime = timeline.unloadingStartedTime,
                                        unloadingPhotoCompletedTime = timeline.unloadingPhotoCompletedTime,
                                        unloadingCompletedTime = timeline.unloadingCompletedTime,
                                        customerSignedTime = timeline.customerSignedTime,
                                        completedTime = timeline.completedTime
                                    )
                                    if (!isTimelineEmpty(mappedTimeline)) {
                                        // The merge rule is the same as in getOrderById: non-null
                                        // fields from the timeline reply replace the detail's
                                        // values, and the rest are kept.
                                        baseOrder.copy(statusTimeline = mergeTimeline(baseOrder.statusTimeline, mappedTimeline))
                                    } else {
                                        android.util.Log.d("OrderRepository", "补拉时间轴为空，保留详情中的时间线不覆盖")
                                        baseOrder
                                    }
                                } else {
                                    baseOrder
                                }
                            } else {
                                // A 404 seen here also turns off the timeline request in
                                // getOrderById.
                                if (timelineResponse.code() == 404) {
                                    timelineEndpointAvailable = false
                                    android.util.Log.w("OrderRepository", "状态时间轴端点不可用(404)，后续不再请求")
                                }
                                baseOrder
                            }
                        } catch (e: Exception) {
                            android.util.Log.w("OrderRepository", "获取状态时间轴失败: ${e.message}")
                            baseOrder
                        }
                    }
                    Result.success(orderWithTimeline)
                } else {
                    Result.failure(Exception("获取订单详情失败：数据为空"))
                }
            } else {
                val message = response.body()?.message ?: response.message()
                Result.failure(Exception("获取订单详情失败：$message"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取订单详情时发生错误", e)
            Result.failure(Exception("获取订单详情时发生错误：${e.message}", e))
        }
    }

    /**
     * The reason argument is written only to the log; the request sends just the order id. On a
     * 2xx reply with a non-"0" code, the backend message is translated into a fixed sentence for
     * known order states, and otherwise passed through behind a prefix.
     */
    override suspend fun cancelOrder(orderId: String, reason: String): Result<Unit> {
        return try {
            android.util.Log.d("OrderRepository", "开始取消订单: orderId=$orderId, reason=$reason")

            val response = apiService.cancelOrder(orderId)

            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with a null body is handled separately below, without looking at any
                // code.
                if (body != null) {
                    if (body.code == "0") {
                        android.util.Log.d("OrderRepository", "订单取消成功: $orderId")
                        Result.success(Unit)
                    } else {
                        // 后端返回错误，提取错误信息
                        val errorMessage = body.message ?: "未知错误"
                        // Branches are checked top to bottom and the first match wins, so their
                        // order matters: "loading_completed" also contains "completed" and must be
                        // tested before the completed branch. Examples: "status in_transit" maps
                        // to the in-transit sentence, "order_completed" maps to the completed
                        // sentence, and "cannot cancel" with no state word lands in the generic
                        // branch with the raw message appended.
                        val userFriendlyMessage = when {
                            // Either the English state key or the Chinese phrase triggers this
                            // branch, and case is ignored, so "LOADING_COMPLETED" also matches.
                            errorMessage.contains("loading_completed", ignoreCase = true) ||
                            errorMessage.contains("装货完成", ignoreCase = true) ->
                                "取消订单失败：订单已装货完成，无法取消"
                            // Covers both the in-transit key and the wording for heading to the
                            // unloading point, which produce one shared sentence.
                            errorMessage.contains("in_transit", ignoreCase = true) ||
                            errorMessage.contains("运输中", ignoreCase = true) ||
                            errorMessage.contains("前往卸货", ignoreCase = true) ->
                                "取消订单失败：订单正在前往卸货点，无法取消"
                            // Also matches any message containing "completed" that did not contain
                            // "loading_completed", because that case was taken by the first
                            // branch.
                            errorMessage.contains("completed", ignoreCase = true) ||
                            errorMessage.contains("已完成", ignoreCase = true) ->
                                "取消订单失败：订单已完成，无法取消"
                            // Tested after the completed branch, so a message containing both
                            // "completed" and "cancelled" reports completion.
                            errorMessage.contains("cancelled", ignoreCase = true) ||
                            errorMessage.contains("已取消", ignoreCase = true) ->
                                "取消订单失败：订单已取消"
                            errorMessage.contains("cannot", ignoreCase = true) ||
                            errorMessage.contains("无法", ignoreCase = true) ->
                                "取消订单失败：$errorMessage"
                            else ->
                                "取消订单失败：$errorMessage"
                        }
                        android.util.Log.e("OrderRepository", userFriendlyMessage)
                        Result.failure(Exception(userFriendlyMessage))
                    }
                } else {
                    // A 2xx reply with no body is reported as a generic server error.
                    android.util.Log.e("OrderRepository", "取消订单响应体为空")
                    Result.failure(Exception("服务器响应异常"))
                }
            } else {
                // For non-2xx replies, the caller's message includes both the numeric HTTP code
                // and the status text.
                val errorMsg = "取消订单网络请求失败: ${response.code()} ${response.message()}"
                android.util.Log.e("OrderRepository", errorMsg)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "取消订单时发生错误", e)
            Result.failure(Exception("取消订单时发生错误：${e.message}", e))
        }
    }

    override suspend fun modifyOrder(
        orderId: Long,
        pickup: Address,
        delivery: List<Address>,
        cargo: Cargo,
        departureTime: LocalDateTime,
        remark: String
    ): Result<Order> {
        return Result.failure(Exception("此功能尚未实现"))
    }

    override fun trackOrder(orderId: Long): Flow<Order> = flow {
    }

    override suspend fun getNearbyDriverCount(
        location: Location,
        radiusKm: Double
    ): Result<Int> {
        return Result.failure(Exception("此功能尚未实现"))
    }

    // 获取订单价格明细
    override suspend fun getOrderPriceBreakdown(orderId: String): Result<PriceBreakdown> {
        return try {
            val response = apiService.getOrderPriceBreakdown(orderId)

            if (response.isSuccessful) {
                val body = response.body()
                val priceBreakdownDto = body?.data
                if (body?.code == "0" && priceBreakdownDto != null) {
                    val priceBreakdown = priceBreakdownDto.toDomainModel()
                    Result.success(priceBreakdown)
                } else {
                    // A 2xx reply that fails either check uses the server message, or a default
                    // text when the body or its message is null.
                    val message = body?.message ?: "获取费用明细失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                // For HTTP errors, only the status text reaches the caller; the numeric code goes
                // to the log.
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取订单费用明细时发生错误", e)
            Result.failure(Exception("获取订单费用明细时发生错误：${e.message}", e))
        }
    }

    // 司机增价支持：获取订单增价历史
    override suspend fun getOrderPriceIncreases(orderId: String): Result<PriceIncreaseHistory> {
        // Applies the same envelope checks as the other calls: 2xx, code "0" and non-null data are
        // all needed for success, and every other outcome becomes a failure carrying the server
        // message or a default text.
        return try {
            val response = apiService.getOrderPriceIncreases(orderId)

            if (response.isSuccessful) {
                val body = response.body()
                val priceIncreaseHistoryDto = body?.data
                // The history is mapped by hand. Top-level totals and counts are copied directly.
                // Each record's payment-status string goes through toPaymentStatus, and its
                // createdAt goes through parseTimestampToLocalDateTime, so one record with an
                // unparseable time gets the current time instead of failing the whole history.
                if (body?.code == "0" && priceIncreaseHistoryDto != null) {
                    // 转换DTO到DomainModel
                    val priceIncreaseHistory = PriceIncreaseHistory(
                        orderId = priceIncreaseHistoryDto.orderId,
                        originalPrice = priceIncreaseHistoryDto.originalPrice,
                        currentTotalPrice = priceIncreaseHistoryDto.currentTotalPrice,
                        totalIncrease = priceIncreaseHistoryDto.totalIncrease,
                        increaseCount = priceIncreaseHistoryDto.increaseCount,
                        increases = priceIncreaseHistoryDto.increases.map { increaseRecord ->
                            PriceIncreaseRecord(
                                id = increaseRecord.id,
                                increaseAmount = increaseRecord.increaseAmount,
                                beforePrice = increaseRecord.beforePrice,
                                afterPrice = increaseRecord.afterPrice,
                                reason = increaseRecord.reason,
                                paymentStatus = increaseRecord.paymentStatus.toPaymentStatus(),
                                createdAt = parseTimestampToLocalDateTime(increaseRecord.createdAt)
                            )
                        }
                    )
                    // The list of records keeps the server's order; nothing here sorts or filters
                    // it.
                    Result.success(priceIncreaseHistory)
                } else {
                    val message = body?.message ?: "获取加价历史失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取加价历史时发生错误", e)
            Result.failure(Exception("获取加价历史时发生错误：${e.message}", e))
        }
    }

    /**
     * Always returns success. A reply with no templates, an HTTP error, a non-"0" code and an
     * exception all end in fallbackAdditionalFeeTemplates, so the caller gets either the server's
     * list or DEFAULT_ADDITIONAL_FEE_TEMPLATES.
     */
    override suspend fun getAdditionalFeeTemplates(): Result<List<AdditionalFeeTemplate>> {
        return try {
            val response = apiService.getAdditionalFeeTemplates()
            if (response.isSuccessful && response.body()?.code == "0") {
                // A null data block or a null templates list becomes empty through orEmpty, and
                // the next check sends that case to the fallback.
                val templates = response.body()!!.data?.templates
                    ?.map { it.toDomainModel() }
                    .orEmpty()
                // Server templates are used only when at least one came back; they are never mixed
                // with the built-in ones.
                if (templates.isNotEmpty()) {
                    Result.success(templates)
                } else {
                    fallbackAdditionalFeeTemplates("远端接口返回空模板")
                }
            } else if (!response.isSuccessful) {
                val reason = "HTTP ${response.code()} - ${response.message()}"
                // A 404 is logged as a warning rather than an error; both kinds of HTTP failure
                // use the same fallback.
                if (response.code() == 404) {
                    android.util.Log.w("OrderRepository", "费用模板接口未发布，使用本地模板: $reason")
                } else {
                    android.util.Log.e("OrderRepository", "费用模板接口请求失败: $reason")
                }
                fallbackAdditionalFeeTemplates(reason)
            } else {
                // Reached for a 2xx reply whose code is not "0". The server message, if any, goes
                // only to the logs, because the caller still receives the built-in list.
                val message = response.body()?.message ?: "获取额外费用模板失败"
                android.util.Log.e("OrderRepository", "费用模板API返回错误: $message")
                fallbackAdditionalFeeTemplates(message)
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取额外费用模板时发生错误", e)
            // Exceptions also fall back. A null exception message is replaced with fixed text, so
            // the log line always has a reason.
            fallbackAdditionalFeeTemplates(e.message ?: "unknown error")
        }
    }

    /**
     * The reason is logged when it is present; with the default null, the built-in list is
     * returned without a log line. Every call in this class passes a reason.
     */
    private fun fallbackAdditionalFeeTemplates(reason: String? = null): Result<List<AdditionalFeeTemplate>> {
        if (reason != null) {
            android.util.Log.w("OrderRepository", "费用模板接口不可用($reason)，使用内置模板")
        }
        // Returns the companion's list instance itself, so every fallback result holds the same
        // four templates in sortOrder order.
        return Result.success(DEFAULT_ADDITIONAL_FEE_TEMPLATES)
    }

    /**
     * Unlike the templates call, there is no local fallback: a non-2xx status, a non-"0" code,
     * null data or an exception each produce a failure.
     */
    override suspend fun getOrderAdditionalFees(orderId: String): Result<OrderAdditionalFeeList> {
        return try {
            val response = apiService.getOrderAdditionalFees(orderId)
            if (response.isSuccessful) {
                val body = response.body()
                val list = body?.data
                if (body?.code == "0" && list != null) {
                    Result.success(list.toDomainModel())
                } else {
                    val message = body?.message ?: "获取额外费用失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "额外费用接口请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取额外费用列表时发生错误", e)
            Result.failure(Exception("获取额外费用失败：${e.message}", e))
        }
    }

    /**
     * Converts the domain request with toDto before sending, and returns the created fee as mapped
     * from the server's reply.
     */
    override suspend fun createAdditionalFee(orderId: String, request: CreateAdditionalFeeRequest): Result<OrderAdditionalFee> {
        return try {
            val response = apiService.createOrderAdditionalFee(orderId, request.toDto())
            if (response.isSuccessful) {
                val body = response.body()
                val fee = body?.data
                // A 2xx reply without data counts as a failure, so a successful Result always
                // holds a fee object.
                if (body?.code == "0" && fee != null) {
                    Result.success(fee.toDomainModel())
                } else {
                    val message = body?.message ?: "提交额外费用失败"
                    android.util.Log.e("OrderRepository", "创建额外费用API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "创建额外费用接口失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "创建额外费用时发生错误", e)
            Result.failure(Exception("创建额外费用失败：${e.message}", e))
        }
    }
    
    // 司机增价支持：确认支付
    override suspend fun confirmIncreasePayment(
        orderId: String, 
        increaseId: Long, 
        paymentTransactionId: String,
        paymentAmount: Double
    ): Result<Unit> {
        return try {
            // Sends the increase id, the transaction id and the amount together in one request
            // body for the given order.
            val confirmRequest = PriceIncreasePaymentConfirmDto(
                increaseId = increaseId,
                paymentTransactionId = paymentTransactionId,
                paymentAmount = paymentAmount
            )
            
            val response = apiService.confirmIncreasePayment(orderId, confirmRequest)
            
            // Success carries no data; it means only that the server accepted the confirmation
            // with code "0".
            if (response.isSuccessful && response.body()?.code == "0") {
                android.util.Log.d("OrderRepository", "Payment confirmed successfully for increase: $increaseId")
                Result.success(Unit)
            } else if (!response.isSuccessful) {
                // HTTP failure is tested before the business-code failure, so a non-2xx reply
                // never reads the body message.
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            } else {
                // Last case: a 2xx reply whose code is not "0". The server message is used, or a
                // default text if it is absent.
                val message = response.body()?.message ?: "支付确认失败"
                android.util.Log.e("OrderRepository", "API返回错误: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "确认支付时发生错误", e)
            Result.failure(Exception("确认支付时发生错误：${e.message}", e))
        }
    }

    // 司机增价支持：增加订单价格
    override suspend fun increasePriceForOrder(
        orderId: String,
        increaseAmount: Double,
        reason: String,
        paymentMethod: String
    ): Result<PriceIncreaseResult> {
        return try {
            // Builds the request from the three arguments without checking them; the amount and
            // the payment method are sent as given.
            val request = PriceIncreaseRequestDto(
                increaseAmount = increaseAmount,
                reason = reason,
                paymentMethod = paymentMethod
            )
            
            val response = apiService.increasePriceForOrder(orderId, request)
            
            if (response.isSuccessful) {
                val body = response.body()
                val result = body?.data
                // Success needs code "0" and a result block. The result DTO is copied field by
                // field into PriceIncreaseResult, including paymentRequired and paymentUrl exactly
                // as the server sent them.
                if (body?.code == "0" && result != null) {
                    // 转换DTO到DomainModel
                    val priceIncreaseResult = PriceIncreaseResult(
                        orderId = result.orderId,
                        originalPrice = result.originalPrice,
                        increaseAmount = result.increaseAmount,
                        totalPrice = result.totalPrice,
                        increaseId = result.increaseId,
                        paymentRequired = result.paymentRequired,
                        paymentUrl = result.paymentUrl
                    )
                    // The log records the requested amount, not the increaseAmount returned by the
                    // server.
                    android.util.Log.d("OrderRepository", "Order price increased successfully: $orderId, amount: $increaseAmount")
                    Result.success(priceIncreaseResult)
                } else {
                    val message = body?.message ?: "订单加价失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "订单加价时发生错误", e)
            Result.failure(Exception("订单加价时发生错误：${e.message}", e))
        }
    }

    override suspend fun createInvoiceTaxPayment(
        orderId: String,
        invoiceType: String
    ): Result<CreateInvoiceTaxPaymentResponseDto> {
        return try {
            // The request carries only the invoice type; the order id goes separately to the API
            // call.
            val request = CreateInvoiceTaxPaymentRequestDto(invoiceType)

            val response = apiService.createInvoiceTaxPayment(orderId, request)

            if (response.isSuccessful) {
                val body = response.body()
                val paymentInfo = body?.data
                // Unlike most methods here, the response DTO itself is returned without mapping to
                // a domain type.
                if (body?.code == "0" && paymentInfo != null) {
                    android.util.Log.d("OrderRepository", "成功创建税费支付单: orderId=$orderId, paymentOrderId=${paymentInfo.paymentOrderId}")
                    Result.success(paymentInfo)
                } else {
                    val message = body?.message ?: "创建税费支付单失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "创建税费支付单时发生错误", e)
            Result.failure(Exception("创建税费支付单时发生错误：${e.message}", e))
        }
    }
    
    override suspend fun getInvoiceTaxPayment(orderId: String): Result<InvoiceTaxPaymentResponseDto> {
        return try {
            val response = apiService.getInvoiceTaxPayment(orderId)
            
            if (response.isSuccessful) {
                val body = response.body()
                val taxPaymentInfo = body?.data
                // Applies the same envelope checks as createInvoiceTaxPayment. The DTO is returned
                // as it is, and a 2xx reply with null data is a failure.
                if (body?.code == "0" && taxPaymentInfo != null) {
                    android.util.Log.d("OrderRepository", "成功获取订单税费信息: orderId=$orderId")
                    Result.success(taxPaymentInfo)
                } else {
                    val message = body?.message ?: "获取税费信息失败"
                    android.util.Log.e("OrderRepository", "API返回错误: $message")
                    Result.failure(Exception(message))
                }
            } else {
                android.util.Log.e("OrderRepository", "API请求失败: ${response.code()} - ${response.message()}")
                Result.failure(Exception("网络请求失败: ${response.message()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("OrderRepository", "获取税费信息时发生错误", e)
            Result.failure(Exception("获取税费信息时发生错误：${e.message}", e))
        }
    }

    // status字段解析方法
    private fun parseOrderStatus(status: String): OrderStatus {
        return try {
            OrderStatus.valueOf(status.uppercase())
        } catch (e: Exception) {
            // 默认映射
            OrderStatus.PENDING
        }
    }
    
    private fun parseServiceType(serviceType: String): ServiceType {
        return when (serviceType.uppercase()) {
            "LTL" -> ServiceType.ECONOMIC_CARPOOLING
            "FTL" -> ServiceType.DIRECT_DELIVERY
            "EXPRESS" -> ServiceType.EXPRESS
            "SCHEDULED" -> ServiceType.SCHEDULED
            else -> ServiceType.ECONOMIC_CARPOOLING
        }
    }
    
    // 订单列表项转换为领域模型
    private fun toDomainModel(dto: OrderDto): Order {
        // 从 cargo_info 提取货物信息
        val cargoInfoMap = extractCargoInfo(dto.cargoInfo)
        // Reads the list item's cargo map with the keys name, weight_kg, volume_m3 and quantity;
        // the detail mapping reads weight and volume instead. Missing or wrongly typed values
        // become a placeholder name, 0.0 or 0.
        val cargoName = cargoInfoMap?.get("name") as? String ?: "未知货物"
        // Any Number is accepted, so both integer and floating JSON values convert. toInt
        // truncates, so a quantity of 2.7 becomes 2.
        val cargoWeight = (cargoInfoMap?.get("weight_kg") as? Number)?.toDouble() ?: 0.0
        val cargoVolume = (cargoInfoMap?.get("volume_m3") as? Number)?.toDouble() ?: 0.0
        val cargoQuantity = (cargoInfoMap?.get("quantity") as? Number)?.toInt() ?: 0

        // 处理 nullable 坐标字段
        val pickupLat = dto.pickupLatitude?.takeIf { it.valid }?.float64
        // Each nullable wrapper is used only when its valid flag is true. A wrapper that is
        // present but has valid set to false gives null, just like a missing one.
        val pickupLng = dto.pickupLongitude?.takeIf { it.valid }?.float64
        val deliveryLat = dto.deliveryLatitude?.takeIf { it.valid }?.float64
        val deliveryLng = dto.deliveryLongitude?.takeIf { it.valid }?.float64

        // 处理 nullable 时间字段
        val estimatedPickupTime = dto.estimatedPickupTime?.takeIf { it.valid }?.time
        val actualPickupTime = dto.actualPickupTime?.takeIf { it.valid }?.time
        val estimatedDeliveryTime = dto.estimatedDeliveryTime?.takeIf { it.valid }?.time
        val actualDeliveryTime = dto.actualDeliveryTime?.takeIf { it.valid }?.time

        // 处理 nullable 其他字段
        val driverIdStr = dto.driverId?.takeIf { it.valid }?.int32?.toString()
        
        return Order(
            id = dto.id.toString(),
            orderNumber = dto.orderNumber,
            status = dto.status,
            detailed_status = dto.detailedStatus,
            originAddress = dto.pickupAddress ?: "",
            originContactName = dto.pickupContactName ?: "",
            originContactPhone = dto.pickupContactPhone ?: "",
            originLat = pickupLat,
            originLng = pickupLng,
            destinationAddress = dto.deliveryAddress ?: "",
            destinationContactName = dto.deliveryContactName ?: "",
            destinationContactPhone = dto.deliveryContactPhone ?: "",
            destinationLat = deliveryLat,
            destinationLng = deliveryLng,
            cargoName = cargoName,
            cargoWeight = cargoWeight,
            cargoVolume = cargoVolume,
            cargoQuantity = cargoQuantity,
            totalPrice = dto.totalPrice,
            serviceType = dto.serviceType,
            vehicleType = dto.vehicleType ?: "",
            createdAt = dto.createdAt,
            estimatedPickupTime = estimatedPickupTime,
            actualPickupTime = actualPickupTime,
            estimatedDeliveryTime = estimatedDeliveryTime,
            actualDeliveryTime = actualDeliveryTime,
            driverId = driverIdStr,
            driverName = null,
            driverPhone = null,
            driverVehicleNumber = null,
            paymentStatus = dto.paymentStatus,
            paymentPayer = null,
            orderType = dto.orderType,
            scheduledPickupTime = dto.scheduledPickupTime?.takeIf { it.valid }?.time,
            scheduledDeliveryStartTime = dto.scheduledDeliveryStartTime?.takeIf { it.valid }?.time,
            scheduledDeliveryEndTime = dto.scheduledDeliveryEndTime?.takeIf { it.valid }?.time,
            statusTimeline = null
        )
    }

    /**
     * Extension on the detail DTO, called by getOrderById and getOrderDetails. It maps cargo,
     * coordinates and times the way the list mapping does, but serialises the raw cargo info to a
     * JSON string with Gson and resolves the driver fields through a four-step fallback.
     */
    private suspend fun GetOrderDetailResponseDto.toDomainModelWithDriverInfo(orderId: String): Order {
        // 从 cargo_info 提取货物信息
        val cargoInfoMap = extractCargoInfo(this.cargoInfo)
        val cargoName = cargoInfoMap?.get("name") as? String ?: "未知货物"
        // The detail payload uses the keys weight and volume, not the weight_kg and volume_m3 keys
        // read from list items.
        val cargoWeight = (cargoInfoMap?.get("weight") as? Number)?.toDouble() ?: 0.0
        val cargoVolume = (cargoInfoMap?.get("volume") as? Number)?.toDouble() ?: 0.0
        val cargoQuantity = (cargoInfoMap?.get("quantity") as? Number)?.toInt() ?: 0

        // 处理 nullable 字段
        val pickupLat = this.pickupLatitude?.takeIf { it.valid }?.float64
        val pickupLng = this.pickupLongitude?.takeIf { it.valid }?.float64
        val deliveryLat = this.deliveryLatitude?.takeIf { it.valid }?.float64
        val deliveryLng = this.deliveryLongitude?.takeIf { it.valid }?.float64

        val estimatedPickupTime = this.estimatedPickupTime?.takeIf { it.valid }?.time
        val actualPickupTime = this.actualPickupTime?.takeIf { it.valid }?.time
        val estimatedDeliveryTime = this.estimatedDeliveryTime?.takeIf { it.valid }?.time
        val actualDeliveryTime = this.actualDeliveryTime?.takeIf { it.valid }?.time

        // The driver id appears only when its wrapper is valid; the fallback chain below uses it
        // to tell whether a driver is assigned.
        val driverIdStr = this.driverId?.takeIf { it.valid }?.int32?.toString()

        // 处理司机信息
        val driverInfoDto = this.driverInfo
        // Driver data comes from the most complete source available: first a nested driver info
        // object, then flat name and phone fields, then just a valid driver id, and otherwise
        // nothing.
        val driverNameStr = this.driverName
        val driverPhoneStr = this.driverPhone

        // Declared without values, so the compiler requires every branch below to assign all four
        // before they are used.
        val driverName: String?
        val driverPhone: String?
        val vehicleNumber: String?
        val driverInfo: DriverInfo?

        if (driverInfoDto != null) {
            // Full nested info is copied as it is, with the rating converted to Float.
            driverName = driverInfoDto.name
            driverPhone = driverInfoDto.phone
            vehicleNumber = driverInfoDto.vehicleNumber
            driverInfo = DriverInfo(
                id = driverInfoDto.id,
                name = driverInfoDto.name,
                phone = driverInfoDto.phone,
                vehicleNumber = driverInfoDto.vehicleNumber,
                vehicleType = driverInfoDto.vehicleType,
                rating = driverInfoDto.rating.toFloat(),
                avatarUrl = driverInfoDto.avatarUrl,
                vehicleCapacity = driverInfoDto.vehicleCapacity,
                vehicleVolume = driverInfoDto.vehicleVolume,
                vehicleLength = driverInfoDto.vehicleLength,
                vehicleWidth = driverInfoDto.vehicleWidth,
                vehicleHeight = driverInfoDto.vehicleHeight,
                currentAvailableWeight = driverInfoDto.currentAvailableWeight,
                currentAvailableVolume = driverInfoDto.currentAvailableVolume
            )
        } else if (driverNameStr != null && driverPhoneStr != null) {
            // Needs both name and phone; if only one of them is present, this branch is skipped.
            // In DriverInfo the id falls back to 0L and the plate to an empty string, while
            // vehicleNumber itself may stay null. The rating is fixed at 5.0.
            driverName = driverNameStr
            driverPhone = driverPhoneStr
            vehicleNumber = this.driverLicensePlate
            driverInfo = DriverInfo(
                id = this.driverId?.takeIf { it.valid }?.int32?.toLong() ?: 0L,
                name = driverNameStr,
                phone = driverPhoneStr,
                vehicleNumber = this.driverLicensePlate ?: "",
                vehicleType = this.vehicleType,
                rating = 5.0f
            )
        } else if (driverIdStr != null) {
            // A driver is assigned but no personal data came back. Example: driver id 42 with a
            // plate gives placeholder name and phone strings, the plate as vehicle number, and a
            // DriverInfo with id 42. With a blank plate, placeholders are set for all three
            // strings and driverInfo is null.
            val licensePlate = this.driverLicensePlate
            if (!licensePlate.isNullOrBlank()) {
                driverName = "司机信息暂未提供"
                driverPhone = "暂无"
                vehicleNumber = this.driverLicensePlate
                // The vehicle type falls back to a fixed truck label when the order has none, and
                // the rating is fixed at 5.0.
                driverInfo = DriverInfo(
                    id = driverIdStr.toLong(),
                    name = driverName,
                    phone = driverPhone,
                    vehicleNumber = licensePlate,
                    vehicleType = this.vehicleType ?: "货车",
                    rating = 5.0f
                )
            } else {
                driverName = "司机信息暂未提供"
                driverPhone = "暂无"
                vehicleNumber = "暂无"
                driverInfo = null
            }
        } else {
            // No driver assigned: all four driver fields stay null.
            driverName = null
            driverPhone = null
            vehicleNumber = null
            driverInfo = null
        }

        // Unlike the list mapping, addresses and contacts are passed on without empty-string
        // defaults, createdAt comes from createTime, and the timeline embedded in the detail is
        // copied when present. getOrderById may later merge a second timeline over it.
        return Order(
            id = this.id.toString(),
            orderNumber = this.orderNumber,
            status = this.status,
            detailed_status = this.detailedStatus,
            originAddress = this.pickupAddress,
            originContactName = this.pickupContactName,
            originContactPhone = this.pickupContactPhone,
            originLat = pickupLat,
            originLng = pickupLng,
            destinationAddress = this.deliveryAddress,
            destinationContactName = this.deliveryContactName,
            destinationContactPhone = this.deliveryContactPhone,
            destinationLat = deliveryLat,
            destinationLng = deliveryLng,
            cargoName = cargoName,
            cargoWeight = cargoWeight,
            cargoVolume = cargoVolume,
            cargoQuantity = cargoQuantity,
            cargoInfo = this.cargoInfo?.let { com.google.gson.Gson().toJson(it) },
            distanceInKm = this.distanceInKm,
            totalPrice = this.totalPrice,
            serviceType = this.serviceType,
            vehicleType = this.vehicleType,
            createdAt = this.createTime,
            estimatedPickupTime = estimatedPickupTime,
            actualPickupTime = actualPickupTime,
            estimatedDeliveryTime = estimatedDeliveryTime,
            actualDeliveryTime = actualDeliveryTime,
            driverId = driverIdStr,
            driverName = driverName,
            driverPhone = driverPhone,
            driverVehicleNumber = vehicleNumber,
            driverInfo = driverInfo,
            paymentStatus = this.paymentStatus,
            paymentPayer = this.paymentPayer.also {
                // The payer value is passed on unchanged. The also block only logs it, once as
                // read and once as passed on, and both refer to the same object.
                android.util.Log.d("OrderRepository", "映射支付方: API='${this.paymentPayer}' -> Domain='$it'")
            },
            orderType = this.orderType,
            scheduledPickupTime = this.scheduledPickupTime?.takeIf { it.valid }?.time,
            scheduledDeliveryStartTime = this.scheduledDeliveryStartTime?.takeIf { it.valid }?.time,
            scheduledDeliveryEndTime = this.scheduledDeliveryEndTime?.takeIf { it.valid }?.time,
            statusTimeline = this.statusTimeline?.let { timeline ->
                StatusTimeline(
                    acceptedTime = timeline.acceptedTime,
                    headingToPickupTime = timeline.headingToPickupTime,
                    pickupArrivedTime = timeline.pickupArrivedTime,
                    loadingStartedTime = timeline.loadingStartedTime,
                    loadingPhotoCompletedTime = timeline.loadingPhotoCompletedTime,
                    loadingCompletedTime = timeline.loadingCompletedTime,
                    inTransitTime = timeline.inTransitTime,
                    deliveryArrivedTime = timeline.deliveryArrivedTime,
                    unloadingStartedTime = timeline.unloadingStartedTime,
                    unloadingPhotoCompletedTime = timeline.unloadingPhotoCompletedTime,
                    unloadingCompletedTime = timeline.unloadingCompletedTime,
                    customerSignedTime = timeline.customerSignedTime,
                    completedTime = timeline.completedTime
                )
            }
        )
    }

    /**
     * Used both to skip empty timeline replies and inside mergeTimeline.
     */
    private fun isTimelineEmpty(timeline: StatusTimeline?): Boolean {
        // Null counts as empty.
        if (timeline == null) return true
        // All 13 fields must be null or blank for the timeline to count as empty, so a single
        // filled timestamp makes it non-empty.
        return isEmptyTimestamp(timeline.acceptedTime) &&
            isEmptyTimestamp(timeline.headingToPickupTime) &&
            isEmptyTimestamp(timeline.pickupArrivedTime) &&
            isEmptyTimestamp(timeline.loadingStartedTime) &&
            isEmptyTimestamp(timeline.loadingPhotoCompletedTime) &&
            isEmptyTimestamp(timeline.loadingCompletedTime) &&
            isEmptyTimestamp(timeline.inTransitTime) &&
            isEmptyTimestamp(timeline.deliveryArrivedTime) &&
            isEmptyTimestamp(timeline.unloadingStartedTime) &&
            isEmptyTimestamp(timeline.unloadingPhotoCompletedTime) &&
            isEmptyTimestamp(timeline.unloadingCompletedTime) &&
            isEmptyTimestamp(timeline.customerSignedTime) &&
            isEmptyTimestamp(timeline.completedTime)
    }

    // 新时间轴中非空的字段优先，其余保留原有值
    private fun mergeTimeline(base: StatusTimeline?, incoming: StatusTimeline?): StatusTimeline? {
        // Null is returned only when both inputs are null or both are empty. The callers here
        // merge only after isTimelineEmpty has returned false for the incoming timeline, so they
        // always get a timeline back.
        if (base == null && incoming == null) return null
        if (isTimelineEmpty(base) && isTimelineEmpty(incoming)) return null

        // A missing side is replaced by a StatusTimeline with every field at its default, so each
        // field can fall through with the elvis operator.
        val baseTimeline = base ?: StatusTimeline()
        val incomingTimeline = incoming ?: StatusTimeline()

        // For each field, the incoming value wins unless it is null. Only null falls through, so a
        // blank incoming string replaces a filled base value, even though isTimelineEmpty treats
        // blank as empty.
        return StatusTimeline(
            acceptedTime = incomingTimeline.acceptedTime ?: baseTimeline.acceptedTime,
            headingToPickupTime = incomingTimeline.headingToPickupTime ?: baseTimeline.headingToPickupTime,
            pickupArrivedTime = incomingTimeline.pickupArrivedTime ?: baseTimeline.pickupArrivedTime,
            loadingStartedTime = incomingTimeline.loadingStartedTime ?: baseTimeline.loadingStartedTime,
            loadingPhotoCompletedTime = incomingTimeline.loadingPhotoCompletedTime ?: baseTimeline.loadingPhotoCompletedTime,
            loadingCompletedTime = incomingTimeline.loadingCompletedTime ?: baseTimeline.loadingCompletedTime,
            inTransitTime = incomingTimeline.inTransitTime ?: baseTimeline.inTransitTime,
            deliveryArrivedTime = incomingTimeline.deliveryArrivedTime ?: baseTimeline.deliveryArrivedTime,
            unloadingStartedTime = incomingTimeline.unloadingStartedTime ?: baseTimeline.unloadingStartedTime,
            unloadingPhotoCompletedTime = incomingTimeline.unloadingPhotoCompletedTime ?: baseTimeline.unloadingPhotoCompletedTime,
            unloadingCompletedTime = incomingTimeline.unloadingCompletedTime ?: baseTimeline.unloadingCompletedTime,
            customerSignedTime = incomingTimeline.customerSignedTime ?: baseTimeline.customerSignedTime,
            completedTime = incomingTimeline.completedTime ?: baseTimeline.completedTime
        )
    }
    
    private fun parseTimestamp(timestamp: String): LocalDateTime {
        return try {
            // 支持ISO格式时间解析
            LocalDateTime.parse(timestamp, java.time.format.DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: Exception) {
            LocalDateTime.now()
        }
    }
    
    // 返回 Long 类型的时间戳（毫秒）
    private fun parseTimestampToLong(timestamp: String): Long {
        return try {
            val localDateTime = LocalDateTime.parse(timestamp, java.time.format.DateTimeFormatter.ISO_DATE_TIME)
            localDateTime.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    // parseTimestampToLocalDateTime 辅助方法（用于 PriceIncrease 模型）
    private fun parseTimestampToLocalDateTime(timestamp: String): LocalDateTime {
        // Accepts ISO date-times with or without an offset or zone id. If an offset is present,
        // the local date and time are kept as written, without conversion. Any parse failure
        // returns the current local time instead of throwing.
        return try {
            LocalDateTime.parse(timestamp, java.time.format.DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: Exception) {
            LocalDateTime.now()
        }
    }

    // 订单详情转换为领域模型（不补充占位司机信息）
    private fun toDomainModel(dto: GetOrderDetailResponseDto): Order {
        // 从 cargo_info 提取货物信息
        val cargoInfoMap = extractCargoInfo(dto.cargoInfo)
        val cargoName = cargoInfoMap?.get("name") as? String ?: "未知货物"
        val cargoWeight = (cargoInfoMap?.get("weight") as? Number)?.toDouble() ?: 0.0
        val cargoVolume = (cargoInfoMap?.get("volume") as? Number)?.toDouble() ?: 0.0
        val cargoQuantity = (cargoInfoMap?.get("quantity") as? Number)?.toInt() ?: 0

        // 处理 nullable 字段
        val pickupLat = dto.pickupLatitude?.takeIf { it.valid }?.float64
        val pickupLng = dto.pickupLongitude?.takeIf { it.valid }?.float64
        val deliveryLat = dto.deliveryLatitude?.takeIf { it.valid }?.float64
        val deliveryLng = dto.deliveryLongitude?.takeIf { it.valid }?.float64

        val estimatedPickupTime = dto.estimatedPickupTime?.takeIf { it.valid }?.time
        val actualPickupTime = dto.actualPickupTime?.takeIf { it.valid }?.time
        val estimatedDeliveryTime = dto.estimatedDeliveryTime?.takeIf { it.valid }?.time
        val actualDeliveryTime = dto.actualDeliveryTime?.takeIf { it.valid }?.time

        val driverIdStr = dto.driverId?.takeIf { it.valid }?.int32?.toString()

        // 处理司机信息
        val driverInfoDto = dto.driverInfo
        val driverNameStr = dto.driverName
        val driverPhoneStr = dto.driverPhone

        val driverName: String?
        val driverPhone: String?
        val vehicleNumber: String?
        val driverInfo: DriverInfo?

        if (driverInfoDto != null) {
            driverName = driverInfoDto.name
            driverPhone = driverInfoDto.phone
            vehicleNumber = driverInfoDto.vehicleNumber
            driverInfo = DriverInfo(
                id = driverInfoDto.id,
                name = driverInfoDto.name,
                phone = driverInfoDto.phone,
                vehicleNumber = driverInfoDto.vehicleNumber,
                vehicleType = driverInfoDto.vehicleType,
                rating = driverInfoDto.rating.toFloat(),
                avatarUrl = driverInfoDto.avatarUrl,
                vehicleCapacity = driverInfoDto.vehicleCapacity,
                vehicleVolume = driverInfoDto.vehicleVolume,
                vehicleLength = driverInfoDto.vehicleLength,
                vehicleWidth = driverInfoDto.vehicleWidth,
                vehicleHeight = driverInfoDto.vehicleHeight,
                currentAvailableWeight = driverInfoDto.currentAvailableWeight,
                currentAvailableVolume = driverInfoDto.currentAvailableVolume
            )
        } else if (driverNameStr != null && driverPhoneStr != null) {
            driverName = driverNameStr
            driverPhone = driverPhoneStr
            vehicleNumber = dto.driverLicensePlate
            driverInfo = DriverInfo(
                id = dto.driverId?.takeIf { it.valid }?.int32?.toLong() ?: 0L,
                name = driverNameStr,
                phone = driverPhoneStr,
                vehicleNumber = dto.driverLicensePlate ?: "",
                vehicleType = dto.vehicleType,
                rating = 5.0f
            )
        } else {
            driverName = null
            driverPhone = null
            vehicleNumber = null
            driverInfo = null
        }

        return Order(
            id = dto.id.toString(),
            orderNumber = dto.orderNumber,
            status = dto.status,
            detailed_status = dto.detailedStatus,
            originAddress = dto.pickupAddress,
            originContactName = dto.pickupContactName,
            originContactPhone = dto.pickupContactPhone,
            originLat = pickupLat,
            originLng = pickupLng,
            destinationAddress = dto.deliveryAddress,
            destinationContactName = dto.deliveryContactName,
            destinationContactPhone = dto.deliveryContactPhone,
            destinationLat = deliveryLat,
            destinationLng = deliveryLng,
            cargoName = cargoName,
            cargoWeight = cargoWeight,
            cargoVolume = cargoVolume,
            cargoQuantity = cargoQuantity,
            cargoInfo = dto.cargoInfo?.let { com.google.gson.Gson().toJson(it) },
            distanceInKm = dto.distanceInKm,
            totalPrice = dto.totalPrice,
            serviceType = dto.serviceType,
            vehicleType = dto.vehicleType,
            createdAt = dto.createTime,
            estimatedPickupTime = estimatedPickupTime,
            actualPickupTime = actualPickupTime,
            estimatedDeliveryTime = estimatedDeliveryTime,
            actualDeliveryTime = actualDeliveryTime,
            driverId = driverIdStr,
            driverName = driverName,
            driverPhone = driverPhone,
            driverVehicleNumber = vehicleNumber,
            driverInfo = driverInfo,
            paymentStatus = dto.paymentStatus,
            paymentPayer = dto.paymentPayer.also {
                android.util.Log.d("OrderRepository", "映射支付方: API='${dto.paymentPayer}' -> Domain='$it'")
            },
            orderType = dto.orderType,
            scheduledPickupTime = dto.scheduledPickupTime?.takeIf { it.valid }?.time,
            scheduledDeliveryStartTime = dto.scheduledDeliveryStartTime?.takeIf { it.valid }?.time,
            scheduledDeliveryEndTime = dto.scheduledDeliveryEndTime?.takeIf { it.valid }?.time,
            statusTimeline = dto.statusTimeline?.let { timeline ->
                StatusTimeline(
                    acceptedTime = timeline.acceptedTime,
                    headingToPickupTime = timeline.headingToPickupTime,
                    pickupArrivedTime = timeline.pickupArrivedTime,
                    loadingStartedTime = timeline.loadingStartedTime,
                    loadingPhotoCompletedTime = timeline.loadingPhotoCompletedTime,
                    loadingCompletedTime = timeline.loadingCompletedTime,
                    inTransitTime = timeline.inTransitTime,
                    deliveryArrivedTime = timeline.deliveryArrivedTime,
                    unloadingStartedTime = timeline.unloadingStartedTime,
                    unloadingPhotoCompletedTime = timeline.unloadingPhotoCompletedTime,
                    unloadingCompletedTime = timeline.unloadingCompletedTime,
                    customerSignedTime = timeline.customerSignedTime,
                    completedTime = timeline.completedTime
                )
            }
        )
    }
}

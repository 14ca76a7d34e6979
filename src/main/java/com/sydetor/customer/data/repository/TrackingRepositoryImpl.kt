/*
 * Turns delivery-tracking requests into app model objects: driver position, order nodes, planned
 * and actual routes, route suggestions, navigation routes and the vehicle trajectory. Each network
 * read asks TrackingApiService and checks the reply for a 2xx status, a non-null body, a numeric
 * code of 200 and non-null data before it maps the data or passes it on. getOrderNodes first reads
 * the order through CustomerApiService so that blank node addresses can be filled.
 * getDriverLocation gets a street address from GeocodingRepository. getOrderTrajectory merges
 * driver fields from OrderService with the server's point list, and the private helpers build
 * fixed payloads from literals.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import app.api.DeliveryService
import app.api.OrderService
import com.sydetor.customer.data.api.TrackingApiService
import com.sydetor.customer.data.model.ActualRoute
import com.sydetor.customer.data.model.ArrivalInfo
import com.sydetor.customer.data.model.CargoInfo
import com.sydetor.customer.data.model.ContactInfo
import com.sydetor.customer.data.model.CurrentRouteInfo
import com.sydetor.customer.data.model.DeviationPoint
import com.sydetor.customer.data.model.DistanceInfo
import com.sydetor.customer.data.model.DriverLocation
import com.sydetor.customer.data.model.HandoverConfirmRequest
import com.sydetor.customer.data.model.LocationInfo
import com.sydetor.customer.data.model.NodeDetail
import com.sydetor.customer.data.model.NodeStatus
import com.sydetor.customer.data.model.OptimizedRoute
import com.sydetor.customer.data.model.OrderNavigationRoutes
import com.sydetor.customer.data.model.OrderNode
import com.sydetor.customer.data.model.OrderNodesResponse
import com.sydetor.customer.data.model.PlannedRoute
import com.sydetor.customer.data.model.RouteInfo
import com.sydetor.customer.data.model.RouteOptimization
import com.sydetor.customer.data.model.TimeInfo
import com.sydetor.customer.data.model.TrafficIncident
import com.sydetor.customer.data.model.TrafficInfo
import com.sydetor.customer.data.model.TrajectoryAnalytics
import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.data.model.TrajectoryPoint
import com.sydetor.customer.data.model.VehicleInfo
import com.sydetor.customer.data.model.Waypoint
import com.sydetor.customer.data.remote.api.CustomerApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import javax.inject.Singleton

/**
 * Implements DeliveryService on top of the tracking API. The tracking reads report API errors and
 * exceptions as Result.failure, except getOrderNavigationRoutes, which returns an otherwise empty
 * object as a success.
 */
@Singleton
class TrackingRepositoryImpl(
        internal val trackingApiService: TrackingApiService,
        private val customerApiService: CustomerApiService,
        internal val geocodingRepository: GeocodingRepository,
        private val orderRepository: OrderService
) : DeliveryService {

    /**
     * Holds TAG, the one log tag that every Log call in the class passes. Filtering the log by it
     * shows the whole request, gating and mapping trail of this repository, from the order lookups
     * to the tracking replies.
     */
    companion object {
        private const val TAG = "TrackingRepository"
    }

    /**
     * Builds a DriverLocation from fixed literal values. It first tries
     * OrderService.getOrderDetails so that the driver's name, phone, plate and vehicle type come
     * from the order where present. It never returns a failure: a failed result or a thrown
     * exception is logged and the preset strings stay in place. The position is a fixed coordinate
     * pair, and its address comes from a reverse geocode of that same pair.
     */
    private suspend fun getFallbackDriverLocation(orderId: String): Result<DriverLocation> {
        Log.d(TAG, "使用降级方案，尝试获取订单中的真实司机信息")

        // 尝试从订单详情中获取真实的司机信息
        var driverName = "张师傅"
        var driverPhone = "138****8888"
        var plateNumber = "待获取车牌号"
        var vehicleType = "厢式货车"

        // Each of the four fields is replaced on its own, and only when the order's value is
        // non-null and non-empty. For example, an order with a driver name but an empty phone
        // yields the order's name together with the preset masked phone. A Result.failure is
        // logged on the else branch with its message. An exception thrown by getOrderDetails lands
        // in the catch and is logged with its stack trace. Either way the lookup never stops the
        // DriverLocation from being built.
        try {
            val orderResult = orderRepository.getOrderDetails(orderId)
            if (orderResult.isSuccess) {
                val order = orderResult.getOrNull()
                if (order != null) {
                    Log.d(TAG, "获取到订单详情，司机信息: 姓名=${order.driverName}, 车牌=${order.driverVehicleNumber}")

                    // 使用订单中的真实司机信息
                    if (!order.driverName.isNullOrEmpty()) {
                        driverName = order.driverName
                    }
                    if (!order.driverPhone.isNullOrEmpty()) {
                        driverPhone = order.driverPhone
                    }
                    if (!order.driverVehicleNumber.isNullOrEmpty()) {
                        plateNumber = order.driverVehicleNumber
                    }
                    // isNullOrEmpty on the safe-call chain is false only when driverInfo exists
                    // and its vehicleType is non-empty. That is what allows the next line to read
                    // order.driverInfo without a safe call.
                    if (!order.driverInfo?.vehicleType.isNullOrEmpty()) {
                        vehicleType = order.driverInfo.vehicleType
                    }
                }
            } else {
                Log.w(TAG, "无法获取订单详情: ${orderResult.exceptionOrNull()?.message}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取订单详情异常: ${e.message}", e)
        }
        // 为模拟数据生成真实地址
        val fallbackAddress = geocodingRepository.getAddressFromCoordinates(39.9042, 116.4074)
        // The geocoder's answer may be null, and a null becomes an empty address rather than an
        // error. The driverId, load capacity, timestamps, the 2500 distance with its label and the
        // arrival label are fixed literals. None of them depends on orderId or on the order
        // lookup, so only the four driver fields and the address change between calls.
        val fallbackData =
                DriverLocation(
                        driverId = 12345,
                        driverName = driverName,
                        driverPhone = driverPhone,
                        vehicleInfo =
                                VehicleInfo(
                                        plateNumber = plateNumber,
                                        vehicleType = vehicleType,
                                        loadCapacity = "3吨"
                                ),
                        currentLocation =
                                LocationInfo(
                                        latitude = 39.9042, // 北京
                                        longitude = 116.4074,
                                        address = fallbackAddress ?: "",
                                        speed = 0.0,
                                        direction = 0.0,
                                        timestamp = "2025-01-27T14:30:00+08:00",
                                        altitude = 10.0,
                                        accuracy = 85,
                                        isMoving = true,
                                        satelliteCount = 1
                                ),
                        status = "IN_TRANSIT",
                        statusDescription = "前往卸货点",
                        lastUpdateTime = "2025-01-27T14:30:00+08:00",
                        distanceToDestination = DistanceInfo(2500, "2.5公里"),
                        estimatedArrival =
                                ArrivalInfo("2025-01-27T15:15:00+08:00", "预计15:15到达")
                )
        // The log reads back the driver name and address actually stored in the object, so it
        // shows whether the order lookup and the geocoder filled them or the presets remained.
        Log.d(TAG, "返回模拟司机数据: 司机=${fallbackData.driverName}, 位置=${fallbackData.currentLocation.address}")
        return Result.success(fallbackData)
    }

    /**
     * The two address parameters default to null so a caller can call this with just
     * orderId.
     */
    private fun getFallbackOrderNodes(
            orderId: String,
            pickupAddress: String? = null,
            deliveryAddress: String? = null
    ): Result<OrderNodesResponse> {
        // Produces two nodes: a COMPLETED PICKUP at sequence 1 and an IN_PROGRESS DELIVERY at
        // sequence 2. The pickupAddress argument lands on the PICKUP node through
        // mockDeliveryAddress, and deliveryAddress lands on the DELIVERY node through
        // mockSourceAddress. A null argument falls back to a fixed address string, so calling with
        // orderId alone gives both nodes fixed addresses.
        Log.d(TAG, "使用降级方案，返回模拟节点数据")
        val mockDeliveryAddress = pickupAddress ?: "广东省广州市天河区珠江新城花城大道123号"
        val mockSourceAddress = deliveryAddress ?: "广东省佛山市南海区桂城街道南海大道456号"

        // Both nodes carry the same cargo figures. Their locations use zero speed, direction,
        // altitude, accuracy and satellite count with an empty timestamp, the same defaults
        // getOrderNodes fills for server nodes. The completed node has actual arrival and
        // completion times and no estimates. The in-progress node has estimates instead of actual
        // times and a duration of 0.
        val nodes =
                listOf(
                        OrderNode(
                                nodeId = "node_001",
                                type = "PICKUP",
                                sequence = 1,
                                status = "COMPLETED",
                                location =
                                        LocationInfo(
                                                latitude = 23.1291,
                                                longitude = 113.2644,
                                                address = mockDeliveryAddress,
                                                speed = 0.0,
                                                direction = 0.0,
                                                timestamp = "",
                                                altitude = 0.0,
                                                accuracy = 0,
                                                isMoving = false,
                                                satelliteCount = 0
                                        ),
                                contactInfo =
                                        ContactInfo(
                                                name = "李先生",
                                                phone = "139****9999"
                                        ),
                                cargoInfo =
                                        CargoInfo(
                                                weight = 50.5,
                                                volume = 2.3,
                                                quantity = 10,
                                                description = "电子产品"
                                        ),
                                timeInfo =
                                        TimeInfo(
                                                plannedArrival =
                                                        "2025-01-27T10:30:00+08:00",
                                                actualArrival =
                                                        "2025-01-27T10:25:00+08:00",
                                                plannedCompletion =
                                                        "2025-01-27T10:45:00+08:00",
                                                actualCompletion =
                                                        "2025-01-27T10:40:00+08:00",
                                                estimatedArrival = null,
                                                estimatedCompletion = null,
                                                durationMinutes = 15
                                        ),
                                specialRequirements =
                                        listOf("需要电梯搬运", "联系人需提前到场")
                        ),
                        OrderNode(
                                nodeId = "node_002",
                                type = "DELIVERY",
                                sequence = 2,
                                status = "IN_PROGRESS",
                                location =
                                        LocationInfo(
                                                latitude = 23.0350,
                                                longitude = 113.1442,
                                                address = mockSourceAddress,
                                                speed = 0.0,
                                                direction = 0.0,
                                                timestamp = "",
                                                altitude = 0.0,
                                                accuracy = 0,
                                                isMoving = false,
                                                satelliteCount = 0
                                        ),
                                contactInfo =
                                        ContactInfo(
                                                name = "王女士",
                                                phone = "138****7777"
                                        ),
                                cargoInfo =
                                        CargoInfo(
                                                weight = 50.5,
                                                volume = 2.3,
                                                quantity = 10,
                                                description = "电子产品"
                                        ),
                                timeInfo =
                                        TimeInfo(
                                                plannedArrival =
                                                        "2025-01-27T11:30:00+08:00",
                                                actualArrival = null,
                                                plannedCompletion =
                                                        "2025-01-27T11:45:00+08:00",
                                                actualCompletion = null,
                                                estimatedArrival =
                                                        "2025-01-27T11:25:00+08:00",
                                                estimatedCompletion =
                                                        "2025-01-27T11:40:00+08:00",
                                                durationMinutes = 0
                                        ),
                                specialRequirements = listOf("需要收货人签字确认")
                        )
                )

        // Unlike getOrderNodes, which copies its totals from the server, these counts are derived
        // from the list itself through getNodeStatus. If getNodeStatus reports the first node as
        // NodeStatus.COMPLETED, completedNodes is 1 and progressPercentage is 1 * 100 / 2 = 50.
        // Multiplying before dividing matters: 1 / 2 * 100 in integer arithmetic would give 0. The
        // division truncates, so one completed node out of three would give 33. The list here has
        // two entries, so the division cannot hit zero.
        val mockData =
                OrderNodesResponse(
                        orderId = orderId,
                        totalNodes = nodes.size,
                        completedNodes = nodes.count { it.getNodeStatus() == NodeStatus.COMPLETED },
                        progressPercentage =
                                nodes.count { it.getNodeStatus() == NodeStatus.COMPLETED } * 100 / nodes.size,
                        nodes = nodes
                )
        Log.d(TAG, "返回模拟节点数据: 总节点=${mockData.totalNodes}, 已完成=${mockData.completedNodes}, 进度=${mockData.progressPercentage}%")
        return Result.success(mockData)
    }

    /**
     * Builds a RouteInfo from literals, with a two-waypoint planned route and an actual route;
     * orderId is the only input and is copied into the result. The coordinate pairs in
     * routeCoordinates and in the deviation location are ordered longitude first, then latitude.
     * The first pair, 116.4074 then 39.9042, matches the PICKUP waypoint's longitude and latitude
     * in that order, so new pairs must follow the same order.
     */
    private fun getFallbackOrderRoute(orderId: String): Result<RouteInfo> {
        Log.d(TAG, "使用降级方案，返回模拟路线数据")
        val mockData =
                RouteInfo(
                        orderId = orderId,
                        plannedRoute =
                                PlannedRoute(
                                        totalDistance = 15800,
                                        totalDuration = 2400,
                                        waypoints =
                                                listOf(
                                                        Waypoint(
                                                                type = "PICKUP",
                                                                sequence = 1,
                                                                location =
                                                                        LocationInfo(
                                                                                latitude = 39.9042,
                                                                                longitude = 116.4074,
                                                                                address =
                                                                                        "北京市朝阳区建国门外大街1号",
                                                                                speed = 0.0,
                                                                                direction = 0.0,
                                                                                timestamp =
                                                                                        "2025-01-27T10:30:00+08:00",
                                                                                altitude = 10.0,
                                                                                accuracy = 85,
                                                                                isMoving = true,
                                                                                satelliteCount = 1
                                                                        ),
                                                                contactInfo =
                                                                        ContactInfo(
                                                                                name = "李先生",
                                                                                phone = "139****9999"
                                                                        ),
                                                                estimatedTime =
                                                                        "2025-01-27T10:30:00+08:00",
                                                                cargoInfo =
                                                                        CargoInfo(
                                                                                name = "电子产品",
                                                                                weight = 50.5,
                                                                                volume = 2.3,
                                                                                quantity = 10,
                                                                                description = "电子产品"
                                                                        )
                                                        ),
                                                        Waypoint(
                                                                type = "DELIVERY",
                                                                sequence = 2,
                                                                location =
                                                                        LocationInfo(
                                                                                latitude = 39.8942,
                                                                                longitude = 116.3974,
                                                                                address =
                                                                                        "北京市西城区西单北大街1号",
                                                                                speed = 0.0,
                                                                                direction = 0.0,
                                                                                timestamp =
                                                                                        "2025-01-27T11:30:00+08:00",
                                                                                altitude = 10.0,
                                                                                accuracy = 85,
                                                                                isMoving = true,
                                                                                satelliteCount = 1
                                                                        ),
                                                                contactInfo =
                                                                        ContactInfo(
                                                                                name = "王女士",
                                                                                phone = "138****7777"
                                                                        ),
                                                                estimatedTime =
                                                                        "2025-01-27T11:30:00+08:00",
                                                                cargoInfo =
                                                                        CargoInfo(
                                                                                name = "电子产品",
                                                                                weight = 50.5,
                                                                                volume = 2.3,
                                                                                quantity = 10,
                                                                                description = "电子产品"
                                                                        )
                                                        )
                                                ),
                                        routeCoordinates =
                                                listOf(
                                                        listOf(116.4074, 39.9042),
                                                        listOf(116.4075, 39.9043),
                                                        listOf(116.4076, 39.9044),
                                                        listOf(116.3974, 39.8942)
                                                ),
                                        routePolyline = "encoded_polyline_string"
                                ),
                        actualRoute =
                                ActualRoute(
                                        traveledDistance = 8900,
                                        traveledDuration = 1200,
                                        routeCoordinates =
                                                listOf(
                                                        listOf(116.4074, 39.9042),
                                                        listOf(116.4076, 39.9044),
                                                        listOf(116.4078, 39.9046)
                                                ),
                                        routePolyline = "encoded_actual_polyline_string",
                                        deviationPoints =
                                                listOf(
                                                        DeviationPoint(
                                                                location = listOf(116.4080, 39.9050),
                                                                deviationDistance = 200,
                                                                timestamp = "2025-01-27T10:45:00+08:00"
                                                        )
                                                )
                                )
                )
        // The safe calls with a 0 default keep this log line from failing if either route is
        // absent; this object sets both, so the actual figures are logged.
        Log.d(TAG, "返回模拟路线数据: 规划距离=${mockData.plannedRoute?.totalDistance ?: 0}米, 实际距离=${mockData.actualRoute?.traveledDistance ?: 0}米")
        return Result.success(mockData)
    }

    /**
     * Returns a suggestion built from literals, and orderId does not affect it. The numbers are
     * related: timeSaved of 120 equals the current estimatedDuration of 1200 minus the optimized
     * duration of 1080. The optimized distance of 6500 is 400 below the remaining distance of
     * 6900. Changing one of these figures without the matching one breaks those relations.
     */
    private fun getFallbackRouteOptimization(orderId: String): Result<RouteOptimization> {
        Log.d(TAG, "使用降级方案，返回模拟优化建议数据")
        val mockData =
                RouteOptimization(
                        hasOptimization = true,
                        currentRouteInfo = CurrentRouteInfo(remainingDistance = 6900, estimatedDuration = 1200),
                        optimizedRoute =
                                OptimizedRoute(
                                        distance = 6500,
                                        duration = 1080,
                                        timeSaved = 120,
                                        routePolyline = "optimized_polyline_string"
                                ),
                        trafficInfo =
                                TrafficInfo(
                                        congestionLevel = "MODERATE",
                                        incidents =
                                                listOf(
                                                        TrafficIncident(
                                                                type = "CONSTRUCTION",
                                                                location = "三环路段",
                                                                description = "道路施工，建议绕行",
                                                                impact = "MEDIUM"
                                                        )
                                                )
                                )
                )
        Log.d(TAG, "返回模拟优化建议数据: 可节省时间=${mockData.optimizedRoute.timeSaved}分钟")
        return Result.success(mockData)
    }

    /** 回单确认 */
    override suspend fun confirmHandover(
            orderId: String,
            handoverId: String,
            request: HandoverConfirmRequest
    ): com.sydetor.customer.data.model.HandoverConfirmResponse {
        // Builds the confirmation locally: neither trackingApiService nor customerApiService is
        // called. handoverId is echoed back as nodeId, and the status is always COMPLETED.
        // System.currentTimeMillis() is called separately for confirmationId, confirmedAt and
        // receiptId, so the three values can differ by a millisecond or more. Callers should not
        // assume that the identifiers share a suffix.
        return com.sydetor.customer.data.model.HandoverConfirmResponse(
                confirmationId = "temp_${System.currentTimeMillis()}",
                nodeId = handoverId,
                confirmedAt = "2025-01-27T${System.currentTimeMillis()}",
                confirmationStatus = "COMPLETED",
                digitalReceipt =
                        com.sydetor.customer.data.model.DigitalReceipt(
                                receiptId = "receipt_${System.currentTimeMillis()}",
                                downloadUrl = "https://example.com/receipt.pdf"
                        )
        )
    }

    /** 获取司机位置 */
    override suspend fun getDriverLocation(orderId: String): Result<DriverLocation> =
            withContext(Dispatchers.IO) {
                // The whole body runs inside withContext(Dispatchers.IO), including the geocoding
                // lookup and the mapping. The try expression is the block's value, so any
                // Exception thrown by the request, the geocoder or the mapping is returned as
                // Result.failure and not rethrown to the caller. This is the only read in the
                // class that switches dispatcher itself.
                try {
                    Log.d(TAG, "获取司机位置，订单ID: $orderId")
                    val response = trackingApiService.getDriverLocation(orderId)

                    // body() is null both for error statuses and for an empty 2xx body. Both cases
                    // fail below.
                    if (response.isSuccessful && response.body() != null) {
                        val apiResponse = response.body()!!
                        Log.d(TAG, "司机位置API响应: code=${apiResponse.code}, message=${apiResponse.message}, hasData=${apiResponse.data != null}")
                        Log.d(TAG, "司机位置API响应转换: codeAsInt=${apiResponse.getCodeAsInt()}, isSuccess=${apiResponse.isSuccess()}")

                        // Success requires a numeric code of exactly 200 together with non-null
                        // data. A 2xx HTTP status with any other code still fails.
                        if (apiResponse.getCodeAsInt() == 200 && apiResponse.data != null) {
                            Log.d(TAG, "获取司机位置成功")

                            // 转换DTO到Domain模型
                            val dto = apiResponse.data
                            // The address is always resolved from the server's coordinates through
                            // the geocoder; no address field of the DTO is read. A null answer
                            // becomes an empty string in the mapped location. The nested
                            // vehicleInfo, currentLocation, distanceToDestination and
                            // estimatedArrival objects are read directly. An exception raised
                            // while reading them ends in the catch below as a failure.
                            val currentAddress =
                                    geocodingRepository.getAddressFromCoordinates(
                                            dto.currentLocation.latitude,
                                            dto.currentLocation.longitude
                                    )
                            // Speed, direction, altitude and accuracy are not read from the DTO
                            // and are set to zero. isMoving is always true and satelliteCount is
                            // 1, whatever status the driver has. The location timestamp reuses
                            // lastUpdateTime, with an empty string when that is null, while the
                            // top-level lastUpdateTime is copied unchanged.
                            val driverLocation =
                                    DriverLocation(
                                            driverId = dto.driverId,
                                            driverName = dto.driverName,
                                            driverPhone = dto.driverPhone,
                                            vehicleInfo =
                                                    VehicleInfo(
                                                            plateNumber =
                                                                    dto.vehicleInfo.plateNumber,
                                                            vehicleType =
                                                                    dto.vehicleInfo.vehicleType,
                                                            loadCapacity =
                                                                    dto.vehicleInfo
                                                                            .loadCapacity
                                                    ),
                                            currentLocation =
                                                    LocationInfo(
                                                            latitude =
                                                                    dto.currentLocation
                                                                            .latitude,
                                                            longitude =
                                                                    dto.currentLocation
                                                                            .longitude,
                                                            address = currentAddress ?: "",
                                                            // 使用默认值填充缺失字段
                                                            speed = 0.0,
                                                            direction = 0.0,
                                                            timestamp = dto.lastUpdateTime ?: "",
                                                            altitude = 0.0,
                                                            accuracy = 0,
                                                            isMoving = true,
                                                            satelliteCount = 1
                                                    ),
                                            status = dto.status,
                                            statusDescription = dto.statusDescription,
                                            lastUpdateTime = dto.lastUpdateTime,
                                            distanceToDestination =
                                                    DistanceInfo(
                                                            dto.distanceToDestination.meters,
                                                            dto.distanceToDestination.formatted
                                                    ),
                                            estimatedArrival =
                                                    ArrivalInfo(
                                                            dto.estimatedArrival.timestamp,
                                                            dto.estimatedArrival.formatted
                                                    )
                                    )

                            Log.d(TAG, "司机位置转换成功: 司机=${driverLocation.driverName}, 位置=${driverLocation.currentLocation.address}")
                            Result.success(driverLocation)
                        } else {
                            // Reached for a 2xx reply whose code is not 200 or whose data is null.
                            // The failure message carries the server's message; if that message is
                            // null, the string template prints the text null.
                            Log.w(TAG, "司机位置API返回错误: ${apiResponse.message}")
                            Result.failure(Exception("司机位置API返回错误: ${apiResponse.message}"))
                        }
                    } else {
                        // The exception keeps only the HTTP status code. The reason phrase from
                        // response.message() goes to the log alone, so callers that read the
                        // exception message see just the number.
                        Log.w(TAG, "司机位置API请求失败: ${response.code()} ${response.message()}")
                        Result.failure(Exception("司机位置API请求失败: ${response.code()}"))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "获取司机位置异常: ${e.message}", e)
                    Result.failure(e)
                }
            }

    /** 获取装货检查清单 */
    override suspend fun getLoadingChecklist(
            orderId: String,
            nodeId: String
    ): com.sydetor.customer.data.model.LoadingChecklist? {
        // Returns a checklist built from the arguments without any network call. checklistId is
        // the nodeId, items is empty, completionRate is 100 and completedAt is a fixed string. The
        // result is never null, even though the declared type allows it.
        return com.sydetor.customer.data.model.LoadingChecklist(
                checklistId = nodeId,
                items = emptyList(),
                completionRate = 100,
                completedAt = "2025-01-27T10:40:00+08:00"
        )
    }

    /** 获取装车证据列表 */
    override suspend fun getLoadingEvidences(
            orderId: String,
            nodeId: String
    ): List<com.sydetor.customer.data.model.LoadingEvidence> {
        // Always returns an empty list, whatever orderId and nodeId are, so callers see no
        // evidence rather than an error.
        return emptyList()
    }

    /** 获取装卸异常记录 */
    override suspend fun getLoadingExceptions(
            orderId: String
    ): List<com.sydetor.customer.data.model.LoadingException> {
        // Always returns an empty list for any orderId; no request is made.
        return emptyList()
    }

    /** 获取装卸作业记录 */
    override suspend fun getLoadingOperations(
            orderId: String
    ): List<com.sydetor.customer.data.model.LoadingOperation> {
        // Always returns an empty list for any orderId; no request is made.
        return emptyList()
    }

    /** 获取节点详情 */
    override suspend fun getNodeDetail(orderId: String, nodeId: String): Result<NodeDetail> {
        // Always fails with a fixed message, so callers must handle Result.failure for every
        // orderId and nodeId.
        return Result.failure(Exception("功能暂未实现"))
    }

    /** 获取订单异常列表 */
    override suspend fun getOrderExceptions(
            orderId: String
    ): Result<List<com.sydetor.customer.data.model.OrderException>> {
        // The list is built from literals and does not depend on orderId. The catch is reached
        // only if building the models throws; otherwise the result is a success with one RESOLVED
        // entry.
        return try {
            val mockData =
                    listOf(
                            com.sydetor.customer.data.model.OrderException(
                                    exceptionId = "exc_001",
                                    exceptionType = "ROUTE_DEVIATION",
                                    severity = "MEDIUM",
                                    status = "RESOLVED",
                                    title = "司机偏离规划路线",
                                    description = "司机偏离规划路线超过2公里，持续15分钟",
                                    detectedAt = "2025-01-27T11:15:00+08:00",
                                    resolvedAt = "2025-01-27T11:30:00+08:00",
                                    location =
                                            LocationInfo(
                                                    latitude = 39.9142,
                                                    longitude = 116.4174,
                                                    address = "北京市朝阳区三环路",
                                                    speed = 0.0,
                                                    direction = 0.0,
                                                    timestamp = "",
                                                    altitude = 0.0,
                                                    accuracy = 0,
                                                    isMoving = false,
                                                    satelliteCount = 0
                                            ),
                                    impactAssessment =
                                            com.sydetor.customer.data.model.ImpactAssessment(
                                                    delayMinutes = 10,
                                                    riskLevel = "LOW"
                                            ),
                                    resolution = "司机因道路施工绕行，已重新规划路线",
                                    actionsTaken = listOf("已联系司机确认", "已重新规划路线"),
                                    handler = "系统自动处理"
                            )
                    )

            Log.d(TAG, "获取订单异常成功: ${mockData.size}个异常")
            Result.success(mockData)
        } catch (e: Exception) {
            Log.e(TAG, "获取订单异常失败", e)
            Result.failure(e)
        }
    }

    /** 获取订单导航路线 */
    override suspend fun getOrderNavigationRoutes(
            orderId: String
    ): Result<OrderNavigationRoutes> {
        return try {
            Log.d(TAG, "获取司机端导航路线，订单ID: $orderId")
            // orderIdNum is parsed up front so that each soft-failure branch can stamp it into the
            // otherwise empty result. A numeric id such as "456" gives 456L. A non-numeric id such
            // as "ORD-1", or an empty string, gives 0L, so the returned object's orderId can be 0
            // even though the request went out with the original text.
            val orderIdNum = orderId.toLongOrNull() ?: 0L
            // The request itself always uses the string orderId; only the empty result uses the
            // parsed number.
            val response = trackingApiService.getOrderNavigationRoutes(orderId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                // On success the DTO is passed through unchanged. Every other outcome is still a
                // Result.success holding an OrderNavigationRoutes built from the orderId alone. A
                // caller that needs to tell a real route from no route must inspect the contents,
                // because isSuccess is true on all paths.
                if (apiResponse.getCodeAsInt() == 200 && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Log.w(TAG, "导航路线API返回错误: ${apiResponse.message}")
                    Result.success(OrderNavigationRoutes(orderId = orderIdNum))
                }
            } else {
                Log.w(TAG, "导航路线API请求失败: ${response.code()} ${response.message()}")
                Result.success(OrderNavigationRoutes(orderId = orderIdNum))
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取导航路线异常: ${e.message}", e)
            // orderIdNum is declared inside the try block and is out of scope here, so the parse
            // is repeated; an id that failed to parse again yields 0L.
            Result.success(OrderNavigationRoutes(orderId = orderId.toLongOrNull() ?: 0L))
        }
    }

    /** 获取节点状态 */
    suspend fun getOrderNodes(orderId: String): Result<OrderNodesResponse> {
        // Runs two requests in sequence: first the order detail, only for its addresses, then the
        // node list. The first request may fail in any way without stopping the second; its only
        // effect is to supply fallback text for nodes whose own address is blank. This method does
        // not switch dispatcher itself. It is declared without override, so it is reachable
        // through this class but not through DeliveryService.
        Log.d(TAG, "获取订单节点状态，订单ID: $orderId")

        // deliveryAddress receives the order's pickupAddress, and sourceAddress receives the
        // order's deliveryAddress. The when below pairs deliveryAddress with PICKUP nodes and with
        // sequence 1, and sourceAddress with DELIVERY nodes and later sequences. Both stay null
        // unless the order lookup fully succeeds.
        var deliveryAddress: String? = null
        var sourceAddress: String? = null

        // 首先尝试从订单API获取真实地址
        try {
            val orderResponse = customerApiService.getOrderDetail(orderId)
            if (orderResponse.isSuccessful && orderResponse.body() != null) {
                val body = orderResponse.body()!!
                // The customer API reports success with the string code "0" or "SUCCESS". The
                // tracking API is instead checked for a numeric 200 through getCodeAsInt. Any
                // other code, a null body, null data or a non-2xx status leaves both addresses
                // null without a log line.
                if ((body.code == "0" || body.code == "SUCCESS") && body.data != null) {
                    val orderDetail = body.data
                    deliveryAddress = orderDetail.pickupAddress
                    sourceAddress = orderDetail.deliveryAddress
                    Log.d(
                            TAG,
                            "成功获取订单地址信息 - 发货地址: $deliveryAddress, 收货地址: $sourceAddress"
                    )
                }
            }
        } catch (e: Exception) {
            // An exception here is only logged at warning level. Control continues to the node
            // request with the addresses still null, so every blank node address then relies on
            // the DTO or the fixed text.
            Log.w(TAG, "获取订单详情失败，将尝试从节点API获取地址: ${e.message}")
        }

        return try {
            // This request runs even when the order lookup failed. An exception from it, or from
            // the mapping below, is turned into Result.failure by the outer catch.
            val response = trackingApiService.getOrderNodes(orderId)

            // Only a 2xx status with a body, code 200 and non-null data is mapped. Every other
            // outcome returns Result.failure.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                Log.d(TAG, "节点API响应: code=${apiResponse.code}, message=${apiResponse.message}, hasData=${apiResponse.data != null}")

                // Mapping happens only when both the numeric code and data are present. A null
                // data object with code 200 also fails.
                if (apiResponse.getCodeAsInt() == 200 && apiResponse.data != null) {
                    // 转换DTO到Domain模型，传入从订单API获取的地址信息
                    val dto = apiResponse.data
                    // Each server node is mapped to exactly one OrderNode, in the server's order.
                    // The address is chosen by the first rule that matches: the node's own
                    // non-empty address first, then a rule by type, then a rule by sequence, and
                    // finally the fixed text in the else branch.
                    val nodes =
                            dto.nodes.map { nodeDto ->
                                // 优先使用API返回的地址，如果为空则使用从订单API获取的地址
                                val nodeAddress =
                                        when {
                                            // For example, suppose the order's pickup address is
                                            // known but its delivery address is not. A PICKUP node
                                            // with a blank address gets the pickup address. A
                                            // DELIVERY node at sequence 2 fails its type rule and
                                            // the sequence > 1 rule, and ends with the fixed text.
                                            // If only the delivery address is known, a PICKUP node
                                            // at sequence 3 gets that delivery address through the
                                            // sequence rule.
                                            !nodeDto.location.address.isNullOrEmpty() ->
                                                    nodeDto.location.address!!
                                            nodeDto.type == "PICKUP" &&
                                                    !deliveryAddress.isNullOrEmpty() ->
                                                    deliveryAddress
                                            nodeDto.type == "DELIVERY" &&
                                                    !sourceAddress.isNullOrEmpty() ->
                                                    sourceAddress
                                            // The sequence rules apply to nodes whose type is
                                            // neither PICKUP nor DELIVERY, and to nodes whose type
                                            // rule found no address. Sequence 1 is treated like a
                                            // pickup, and any later sequence like a delivery. A
                                            // sequence of 0 or below never matches, so such a node
                                            // falls to the fixed text unless an earlier rule
                                            // applied.
                                            nodeDto.sequence == 1 &&
                                                    !deliveryAddress.isNullOrEmpty() ->
                                                    deliveryAddress
                                            nodeDto.sequence > 1 &&
                                                    !sourceAddress.isNullOrEmpty() ->
                                                    sourceAddress
                                            else -> "地址信息获取中..."
                                        }

                                // Location fields other than latitude, longitude and address are
                                // not taken from the DTO. They are set to zero, false or empty,
                                // the same defaults getFallbackOrderNodes uses. A null
                                // durationMinutes becomes 0, so 0 can mean either unknown or no
                                // time spent. The other time fields keep their nulls, and
                                // specialRequirements is passed through as is.
                                OrderNode(
                                        nodeId = nodeDto.nodeId,
                                        type = nodeDto.type,
                                        sequence = nodeDto.sequence,
                                        status = nodeDto.status,
                                        location =
                                                LocationInfo(
                                                        latitude = nodeDto.location.latitude,
                                                        longitude = nodeDto.location.longitude,
                                                        address = nodeAddress,
                                                        // 使用默认值填充缺失字段
                                                        speed = 0.0,
                                                        direction = 0.0,
                                                        timestamp = "",
                                            altitude = 0.0,
                                            accuracy = 0,
                                            isMoving = false,
                                            satelliteCount = 0
                                        ),
                                contactInfo =
                                        ContactInfo(
                                            name = nodeDto.contactInfo.name,
                                            phone = nodeDto.contactInfo.phone
                                        ),
                                cargoInfo =
                                        CargoInfo(
                                            weight = nodeDto.cargoInfo.weight,
                                            volume = nodeDto.cargoInfo.volume,
                                            quantity = nodeDto.cargoInfo.quantity,
                                            description = nodeDto.cargoInfo.description
                                        ),
                                timeInfo =
                                        TimeInfo(
                                            plannedArrival = nodeDto.timeInfo.plannedArrival,
                                            actualArrival = nodeDto.timeInfo.actualArrival,
                                            plannedCompletion =
                                                    nodeDto.timeInfo.plannedCompletion,
                                            actualCompletion =
                                                    nodeDto.timeInfo.actualCompletion,
                                            estimatedArrival =
                                                    nodeDto.timeInfo.estimatedArrival,
                                            estimatedCompletion =
                                                    nodeDto.timeInfo.estimatedCompletion,
                                            durationMinutes =
                                                    nodeDto.timeInfo.durationMinutes ?: 0
                                        ),
                                        specialRequirements = nodeDto.specialRequirements
                                )
                            }

                    // The totals and the percentage are copied from the DTO, not recounted from
                    // the mapped nodes. Nothing here keeps totalNodes or completedNodes in step
                    // with nodes.size. getFallbackOrderNodes, by contrast, derives them from its
                    // own list.
                    val responseData =
                            OrderNodesResponse(
                                    orderId = dto.orderId,
                                    totalNodes = dto.totalNodes,
                                    completedNodes = dto.completedNodes,
                                    progressPercentage = dto.progressPercentage,
                                    nodes = nodes
                            )

                    Log.d(TAG, "成功获取真实节点数据: 总节点=${responseData.totalNodes}, 已完成=${responseData.completedNodes}, 进度=${responseData.progressPercentage}%")
                    Result.success(responseData)
                } else {
                    Log.w(TAG, "节点API返回错误: code=${apiResponse.code}, message=${apiResponse.message}")
                    // The addresses gathered from the order API are not used on this path.
                    Result.failure(Exception("节点API返回错误: ${apiResponse.message}"))
                }
            } else {
                // This branch covers a non-2xx status and a 2xx response with an empty body. Both
                // fail.
                Log.w(TAG, "节点API请求失败: ${response.code()} ${response.message()}")
                Result.failure(Exception("节点API请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            // This catch covers the node request and the mapping. The order-detail request above
            // has its own catch, so its errors never reach here.
            Log.e(TAG, "获取订单节点异常: ${e.message}", e)
            Result.failure(e)
        }
    }

    /** 获取运输路线（路径规划 / 司机实际轨迹） */
    override suspend fun getOrderRoute(orderId: String): Result<RouteInfo> {
        // This uses the same gate as the other tracking calls. Any API error or exception is
        // returned as Result.failure.
        return try {
            Log.d(TAG, "获取运输路线，订单ID: $orderId")
            val response = trackingApiService.getOrderRoute(orderId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                Log.d(TAG, "路线API响应: code=${apiResponse.code}, message=${apiResponse.message}, hasData=${apiResponse.data != null}")

                if (apiResponse.getCodeAsInt() == 200 && apiResponse.data != null) {
                    Log.d(TAG, "获取运输路线成功")
                    // The DTO is returned without any mapping or address filling, so RouteInfo
                    // carries exactly what the server sent.
                    Result.success(apiResponse.data)
                } else {
                    Log.w(TAG, "路线API返回错误: ${apiResponse.message}")
                    Result.failure(Exception("路线API返回错误: ${apiResponse.message}"))
                }
            } else {
                Log.w(TAG, "路线API请求失败: ${response.code()} ${response.message()}")
                Result.failure(Exception("路线API请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取运输路线异常: ${e.message}", e)
            Result.failure(e)
        }
    }

    /** 获取车辆轨迹 */
    override suspend fun getOrderTrajectory(orderId: String): TrajectoryData {
        // 尝试从订单详情中获取真实的司机信息
        var driverName = "测试司机"
        var plateNumber = "待获取车牌号"
        var vehicleType = "厢式货车"

        // Unlike getFallbackDriverLocation, a failed Result here is not logged; only a thrown
        // exception is. In both cases the preset name, plate and vehicle type are kept and the
        // method carries on to the trajectory request. An order with a plate but no name yields
        // the preset name with the order's plate.
        try {
            val orderResult = orderRepository.getOrderDetails(orderId)
            if (orderResult.isSuccess) {
                val order = orderResult.getOrNull()
                if (order != null) {
                    Log.d(TAG, "轨迹获取: 订单详情司机信息: 姓名=${order.driverName}, 车牌=${order.driverVehicleNumber}")

                    // 使用订单中的真实司机信息
                    if (!order.driverName.isNullOrEmpty()) {
                        driverName = order.driverName
                    }
                    if (!order.driverVehicleNumber.isNullOrEmpty()) {
                        plateNumber = order.driverVehicleNumber
                    }
                    // As in getFallbackDriverLocation, a false isNullOrEmpty on the safe-call
                    // chain means driverInfo is present, which allows the direct access on the
                    // next line.
                    if (!order.driverInfo?.vehicleType.isNullOrEmpty()) {
                        vehicleType = order.driverInfo.vehicleType
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "轨迹获取: 获取订单详情异常: ${e.message}", e)
        }

        // The driver fields come from the order when available; the points the driver passed
        // come from the server's trajectory (none when it can't be had).
        val api = try {
            // The trajectory request passes null, null and false for its three extra arguments.
            // Only body()?.data is read: the isSuccessful check and the numeric code check used by
            // the other reads are not applied here, so any data object in the body is used. An
            // exception is logged and treated as no trajectory, which leaves the point list empty
            // and does not fail the call.
            trackingApiService.getOrderTrajectory(orderId, null, null, false).body()?.data
        } catch (e: Exception) {
            Log.e(TAG, "轨迹获取: 服务器轨迹异常: ${e.message}", e)
            null
        }
        // Timestamps are parsed as ISO-8601 date-times with a zone offset. One that fails to
        // parse, such as a value without an offset or a null, becomes 0 for that point; the point
        // is kept and the call does not fail. Speed and accuracy come from the server. The other
        // numeric slots are 0 and the three trailing strings are empty.
        val points = api?.points.orEmpty().map { p ->
            val time = runCatching { java.time.OffsetDateTime.parse(p.timestamp).toInstant().toEpochMilli() }.getOrDefault(0L)
            TrajectoryPoint(p.latitude, p.longitude, time, 0, p.speed, 0.0, 0.0, p.accuracy, "", "", "")
        }
        // start and end are the first and last points in server order, not the earliest and latest
        // times, and both stay 0 when the list is empty. One point makes start equal to end, so
        // the duration is 0 and the average speed is 0. If the first point's timestamp failed to
        // parse, start is 0 and the span is measured from the epoch.
        val start = points.firstOrNull()?.locTime ?: 0L
        val end = points.lastOrNull()?.locTime ?: 0L
        // The span is converted from milliseconds to hours. Example: two points 9,000,000 ms apart
        // give 2.5 hours. With a totalDistance of 50000, the average is 50000 / 1000 / 2.5 = 20.0,
        // which is kilometres per hour when the distance is in metres. The hours > 0 guard below
        // avoids dividing by zero when the span is 0 or negative.
        val hours = (end - start) / 3_600_000.0
        // driverId comes only from the server trajectory and is empty when it is missing. The
        // name, plate and vehicle type come from the order lookup, so the result can mix an
        // order-supplied name with an empty id. totalDistance is the server's figure and is not
        // recomputed from the points. totalDuration is end minus start in milliseconds, and
        // loadCapacity is always empty.
        return TrajectoryData(
                orderId = orderId,
                driverId = api?.driverInfo?.driverId?.toString() ?: "",
                driverName = driverName,
                vehicleInfo =
                        VehicleInfo(
                                plateNumber = plateNumber,
                                vehicleType = vehicleType,
                                loadCapacity = ""
                        ),
                startTime = start,
                endTime = end,
                trackPoints = points,
                totalDistance = api?.totalDistance ?: 0.0,
                totalDuration = end - start,
                averageSpeed = if (hours > 0) (api?.totalDistance ?: 0.0) / 1000 / hours else 0.0
        )
    }

    /** 获取路线优化建议 */
    override suspend fun getRouteOptimization(orderId: String): Result<RouteOptimization> {
        // This follows the same pattern as getOrderRoute. Every error path returns
        // Result.failure.
        return try {
            Log.d(TAG, "获取路线优化建议，订单ID: $orderId")
            val response = trackingApiService.getRouteOptimization(orderId)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                Log.d(TAG, "优化API响应: code=${apiResponse.code}, message=${apiResponse.message}, hasData=${apiResponse.data != null}")

                if (apiResponse.getCodeAsInt() == 200 && apiResponse.data != null) {
                    Log.d(TAG, "获取路线优化建议成功")
                    // The DTO is returned unchanged, as in getOrderRoute; the hasOptimization flag
                    // and traffic details are whatever the server sent.
                    Result.success(apiResponse.data)
                } else {
                    Log.w(TAG, "优化API返回错误: ${apiResponse.message}")
                    Result.failure(Exception("优化API返回错误: ${apiResponse.message}"))
                }
            } else {
                Log.w(TAG, "优化API请求失败: ${response.code()} ${response.message()}")
                Result.failure(Exception("优化API请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取路线优化建议异常: ${e.message}", e)
            Result.failure(e)
        }
    }

    /** 获取轨迹统计分析 */
    suspend fun getTrajectoryAnalytics(orderId: String): Result<TrajectoryAnalytics> {
        // Always fails with a fixed message. It is declared without override, so callers that hold
        // a DeliveryService cannot reach it.
        return Result.failure(Exception("功能暂未实现"))
    }

    /** 订阅司机位置更新 */
    fun subscribeDriverLocationUpdates(
            orderId: String
    ): Flow<DriverLocation> {
        // The returned flow completes at once without emitting anything, so a collector finishes
        // immediately and never receives a DriverLocation. The function is not suspend and has no
        // override, so it is reachable only through this class.
        return kotlinx.coroutines.flow.flow {
            // 返回空流
        }
    }
}

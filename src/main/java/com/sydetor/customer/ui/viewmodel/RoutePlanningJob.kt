/*
 * Plans a truck route between two points and stores it as the delivery-leg route in the UI state.
 * Vehicle dimensions come from the order's driver info, with fixed defaults where it is missing.
 * The fetch runs on the IO dispatcher. A success result updates the route and possibly the ETA
 * fields, while failures end in planRouteFallback.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.baidu.mapapi.model.LatLng
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.driver.dto.BaiduTruckRouteFetcher
import app.driver.dto.RouteResult
import app.driver.dto.TruckSpec

internal suspend fun OrderTrackingV2ViewModel.planDeliveryRoute(origin: LatLng, destination: LatLng) {
    try {
        val orderInfo = _uiState.value.orderInfo

        // 🔑 使用司机注册的真实车辆参数（从 OrderInfo.driverInfo 获取）
        val driverInfo = orderInfo.driverInfo
        // Each dimension falls back to its default on its own, so a driver record with only some
        // fields set mixes real and default values. Capacity is divided by 1000, so the default
        // 10000.0 becomes a load of 10.0.
        val truckSpec = TruckSpec(
            height = driverInfo?.vehicleHeight ?: 2.5,
            width = driverInfo?.vehicleWidth ?: 2.5,
            load = (driverInfo?.vehicleCapacity ?: 10000.0) / 1000.0, // 转换为吨
            length = driverInfo?.vehicleLength ?: 6.0
        )

        Log.d("OrderTrackingV2VM", "开始货车路线规划: $origin -> $destination")
        Log.d(
            "OrderTrackingV2VM",
            "使用车辆参数: 高=${truckSpec.height}m, 宽=${truckSpec.width}m, 载重=${truckSpec.load}吨, 长=${truckSpec.length}m" +
                if (driverInfo != null) " (来自司机实际车辆)" else " (使用默认参数)"
        )

        // Any exception other than cancellation thrown by the fetch reaches the catch below and triggers the fallback.
        val result = withContext(Dispatchers.IO) {
            BaiduTruckRouteFetcher.fetchTruckRoute(origin, destination, truckSpec)
        }

        when (result) {
            is RouteResult.RouteResultSuccess -> {
                Log.d(
                    "OrderTrackingV2VM",
                    "货车路线规划成功: 距离=${result.distance}米, 时间=${result.duration}秒, 路线点=${result.points.size}个, 红绿灯=${result.trafficLightCount}个"
                )
                // Integer division floored at one minute: 45 seconds gives 0 and then 1, and 150
                // seconds gives 2. A distance of 12345 metres becomes 12.345 km.
                val etaMinutes = (result.duration / 60).coerceAtLeast(1)
                val distanceKm = result.distance.toDouble() / 1000.0
                // A server-style ETA is kept only when its minutes and distance are both positive
                // and its provider is non-blank and not "client_fallback". In that case only the
                // route points change. Otherwise the client figures replace the ETA. A missing
                // provider is stamped "client_fallback", so later runs keep overwriting it. Both
                // branches pass the copy through withActiveLegEta.
                _uiState.update { current ->
                    val preserve = current.deliveryLegEtaMinutes > 0 &&
                        current.deliveryLegEtaDistanceKm > 0 &&
                        !current.deliveryLegProvider.isNullOrBlank() &&
                        current.deliveryLegProvider != "client_fallback"
                    if (preserve) {
                        withActiveLegEta(
                            current.copy(
                                navRouteToDelivery = result.points
                            )
                        )
                    } else {
                        withActiveLegEta(
                            current.copy(
                                navRouteToDelivery = result.points,
                                deliveryLegEtaMinutes = etaMinutes,
                                deliveryLegEtaDistanceKm = distanceKm,
                                deliveryLegTrafficLightCount = result.trafficLightCount.coerceAtLeast(0),
                                deliveryLegEtaDistanceText = formatDistanceKm(distanceKm),
                                deliveryLegEtaTimeText = formatDurationMinutes(etaMinutes),
                                deliveryLegProvider = current.deliveryLegProvider ?: "client_fallback"
                            )
                        )
                    }
                }
                // 如果有限行信息，记录警告
                if (result.restrictions.isNotEmpty()) {
                    Log.w(
                        "OrderTrackingV2VM",
                        "路线存在限行: ${result.restrictions.joinToString(", ")}"
                    )
                }
            }

            is RouteResult.RouteResultError -> {
                // Error results and thrown non-cancellation exceptions both end in planRouteFallback with the same
                // endpoints.
                Log.e("OrderTrackingV2VM", "货车路线规划失败: ${result.message}")
                // Fallback
                planRouteFallback(origin, destination)
            }
        }
    } catch (e: CancellationException) {
        // CancellationException is an Exception, so without this rethrow the broader catch below
        // would swallow cancellation and start a fallback route.
        throw e
    } catch (e: Exception) {
        // This also catches failures thrown during the state update or formatting, not only those
        // from the fetch.
        Log.e("OrderTrackingV2VM", "货车路线规划异常: " + e.message, e)
        // Fallback
        planRouteFallback(origin, destination)
    }
}

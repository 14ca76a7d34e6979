/*
 * Asks a routing endpoint under ServerConfig.baseUrl for a truck route, sending the origin, the
 * destination and the truck's size, weight, axle and trailer data, and turns the JSON reply into a
 * RouteResult. fetch() blocks on OkHttp's execute, so the companion's fetchRoute runs it on
 * Dispatchers.IO, and fetchTruckRoute forwards to fetchRoute. Gson parses the body into
 * BaiduTruckRouteResponse, and only the first route is used. Its step paths become a LatLng point
 * list, its restriction flag becomes a message, and a missing traffic light count is estimated.
 * Each failure becomes a RouteResultError carrying a message, with nothing thrown: a bad HTTP
 * code, a blank body, a nonzero status, no route, or any exception.
 */
package app.driver.dto

import android.util.Log
import com.baidu.mapapi.model.LatLng
import config.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class BaiduTruckRouteFetcher(
    private val origin: LatLng,
    private val destination: LatLng,
    private val params: TruckSpec,
) {
    /**
     * Returns RouteResultSuccess only when the HTTP code is successful, the body is not blank,
     * status is 0 and a first route exists; it blocks the calling thread.
     */
    fun fetch(): RouteResult {
        return try {
            val baseUrl = "${ServerConfig.baseUrl}logistics_direction/v1/truck?"
            val query = buildString {
                append("origin=${origin.latitude},${origin.longitude}")
                append("&destination=${destination.latitude},${destination.longitude}")
                append("&height=${params.height}")
                append("&width=${params.width}")
                append("&weight=${params.weight}")
                append("&length=${params.length}")
                append("&axle_weight=${params.axleWeight}")
                append("&axle_count=${params.axleCount}")
                // The boolean is sent as 1 or 0.
                append("&is_trailer=${if (params.isTrailer) 1 else 0}")
                // Both the input and the returned coordinate types are fixed to bd09ll.
                append("&tactics=1&coord_type=bd09ll&ret_coordtype=bd09ll&ak=YOUR_BAIDU_MAP_AK")
            }
            val url = baseUrl + query
            // The access key is left out of the log
            Log.d("BaiduTruckRouteApi", "货车路线规划请求URL: ${url.substringBefore("&ak=")}")

            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            val response = ApiClient.httpClient.newCall(request).execute()
            val bodyStr = response.body?.string()

            if (!response.isSuccessful) {
                Log.e("BaiduTruckRouteApi", "货车路线规划请求失败: ${response.code}")
                return RouteResult.RouteResultError("请求失败: ${response.code}")
            }
            if (bodyStr.isNullOrBlank()) {
                Log.e("BaiduTruckRouteApi", "货车路线规划响应为空")
                return RouteResult.RouteResultError("响应为空")
            }
            Log.d("BaiduTruckRouteApi", "货车路线规划响应: ${bodyStr.take(500)}...")
            val apiResponse =
                ApiClient.gson.fromJson(bodyStr, BaiduTruckRouteResponse::class.java)
            // A reply with no status key keeps the default 0 and so passes this check.
            if (apiResponse.status != 0) {
                Log.e(
                    "BaiduTruckRouteApi",
                    "货车路线规划API错误: status=${apiResponse.status}, message=${apiResponse.message}"
                )
                return RouteResult.RouteResultError("API错误: ${apiResponse.message ?: "未知错误"}")
            }

            val points = mutableListOf<LatLng>()
            // Any routes after the first are ignored.
            val route = apiResponse.result?.routes?.firstOrNull()
            if (route != null) {
                // Missing distance, duration or light count are read as 0.
                val distance = route.distance ?: 0
                val duration = route.duration ?: 0
                val lightNumber = route.lightNumber ?: 0

                Log.d(
                    "BaiduTruckRouteApi",
                    "路线信息: distance=${route.distance}m, duration=${route.duration}s, lightNumber=${route.lightNumber}"
                )

                // Each step path is "lng,lat;lng,lat;..."
                route.steps?.forEach { step ->
                    step.path?.let { pathStr ->
                        pathStr.split(";").forEach { point ->
                            val coords = point.split(",")
                            // Each pair is lng then lat and is swapped into LatLng(lat, lng); a
                            // point with fewer than two parts is skipped, and a non-numeric part
                            // throws inside the inner try, so only that point is dropped.
                            if (coords.size >= 2) {
                                try {
                                    val lng = coords[0].toDouble()
                                    val lat = coords[1].toDouble()
                                    points.add(LatLng(lat, lng))
                                } catch (e: Exception) {
                                    Log.w("BaiduTruckRouteApi", "解析坐标点失败: $point")
                                }
                            }
                        }
                    }
                }
                Log.d("BaiduTruckRouteApi", "解析出 ${points.size} 个路线点")

                val restrictions = mutableListOf<String>()
                route.restriction?.let { restriction ->
                    if (restriction.status == 1) {
                        Log.w("BaiduTruckRouteApi", "路线存在限行: ${restriction.restrictionInfo}")
                        // At most one entry is added, either the restriction text or a fallback
                        // when the text is null.
                        restrictions.add(restriction.restrictionInfo ?: "存在限行")
                    }
                }

                // Without a count from the API, estimate one light per 1500 m, at least one
                val redGreenLightCount = if (lightNumber > 0) {
                    lightNumber
                } else {
                    // Integer division: 4200 m gives 2, while 900 m or a missing distance gives 0,
                    // which is raised to 1.
                    val estimatedCount = (distance / 1500).coerceAtLeast(1)
                    estimatedCount
                }

                Log.d(
                    "BaiduTruckRouteApi",
                    "红绿灯数量: $redGreenLightCount (API返回: ${route.lightNumber})"
                )

                // This counts as success even when no step had a parseable path and points is
                // empty.
                return RouteResult.RouteResultSuccess(
                    points = points,
                    distance = distance,
                    duration = duration,
                    toll = route.toll ?: 0,
                    restrictions = restrictions,
                    trafficLightCount = redGreenLightCount
                )
            }
            Log.e("BaiduTruckRouteApi", "未找到路线")
            // Reached when result or routes is null or the list is empty.
            RouteResult.RouteResultError("未找到路线")
        } catch (e: Exception) {
            // Also catches network failures and Gson parse errors thrown inside the try.
            Log.e("BaiduTruckRouteApi", "货车路线规划异常: ${e.message}", e)
            RouteResult.RouteResultError("请求异常: ${e.message}")
        }
    }

    companion object {
        /** Fetches the truck route on the IO dispatcher. */
        suspend fun fetchRoute(origin: LatLng, destination: LatLng, params: TruckSpec): RouteResult =
            withContext(Dispatchers.IO) { BaiduTruckRouteFetcher(origin, destination, params).fetch() }

        /**
         * Same as fetchRoute under another name.
         */
        suspend fun fetchTruckRoute(origin: LatLng, destination: LatLng, params: TruckSpec): RouteResult =
            fetchRoute(origin, destination, params)
    }
}

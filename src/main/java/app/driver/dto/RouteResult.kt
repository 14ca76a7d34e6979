/*
 * Models a route outcome as either a success with map points and route figures, or an error with a
 * message.
 */
package app.driver.dto

import com.baidu.mapapi.model.LatLng

// ── 自定义密封类 ─────────────────────────────────────────────────

sealed class RouteResult {
    data class RouteResultSuccess(
        val points: List<LatLng>,
        val distance: Int,
        val duration: Int,
        val toll: Int,
        val restrictions: List<String>,
        val trafficLightCount: Int
    ) : RouteResult() {
        /**
         * Returns the same list as points under another name.
         */
        val polyline: List<LatLng> get() = points
    }

    data class RouteResultError(val message: String) : RouteResult()
}

/*
 * Handles route-search callbacks for the pickup route, using only driving results. A successful
 * result with route lines is merged by the tracker, replaces pickupRouteLines, and is drawn only
 * while pickupPending is set; a null result, an error or an empty line list is only logged.
 */
package com.sydetor.customer.ui.screen.tracking

import android.util.Log
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult

class ExpandedState(private val tracker: DriverTracker) : OnGetRoutePlanResultListener {
    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
        // A null result counts as a failure and logs a null error code.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (!result.routeLines.isNullOrEmpty()) {
                val merged = tracker.mergeRoutes(tracker.toLatLngs(result.routeLines))
                // Clearing before adding makes a new search replace the lines from an earlier one
                // instead of appending to them.
                tracker.pickupRouteLines.clear()
                tracker.pickupRouteLines.addAll(merged)
                // When nothing is pending, the merged lines are kept but not drawn here.
                if (tracker.pickupPending) {
                    tracker.drawRoutes()
                }
                return
            }
            Log.e(tracker.tag, "未找到取货路线")
            return
        }
        Log.e(tracker.tag, "取货路线搜索失败: ${result?.error}")
    }

    /**
     * Other travel modes are ignored; these empty bodies only satisfy the listener interface.
     */
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {}

    override fun onGetTransitRouteResult(result: TransitRouteResult?) {}

    override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {}

    override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {}

    override fun onGetBikingRouteResult(result: BikingRouteResult?) {}

    override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {}
}

/*
 * Adapts two-argument callbacks for the route view: kind 0 passes a gesture change and amount,
 * along with the captured target, to PremiumOrderTrackingGestureHandler.onGesture, and every other
 * kind passes a MapView and BaiduMap to RouteViewContent.onMapReady.
 */
package com.sydetor.customer.ui.screen.tracking;

import Y.p0_2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import kotlin.jvm.functions.Function2;

public final class RouteViewDispatcher implements Function2 {
    public final int kind;
    /**
     * Untyped because its cast depends on kind: p0_2 for kind 0, RouteViewActivity otherwise, so a
     * mismatch throws ClassCastException in invoke.
     */
    public final Object target;

    public RouteViewDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                D0.x_2 change = (D0.x_2) first;
                q0.c_2 amount = (q0.c_2) second;
                return PremiumOrderTrackingGestureHandler.onGesture((p0_2) target, change, amount);
            }
            default: {
                MapView mapView = (MapView) first;
                BaiduMap baiduMap = (BaiduMap) second;
                return RouteViewContent.onMapReady((RouteViewActivity) target, mapView, baiduMap);
            }
        }
    }
}

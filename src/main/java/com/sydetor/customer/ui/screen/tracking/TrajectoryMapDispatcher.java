/*
 * Two-argument callback for the trajectory screen, bound to one activity. Kind 0 reads its
 * arguments as playback index and max and passes them to playbackProgressChanged. Every other kind
 * reads them as a MapView and BaiduMap and passes them to onMapReady.
 */
package com.sydetor.customer.ui.screen.tracking;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import kotlin.jvm.functions.Function2;

public final class TrajectoryMapDispatcher implements Function2 {
    public final int kind;
    public final TrajectoryViewActivity activity;

    public TrajectoryMapDispatcher(TrajectoryViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // Both arguments are unboxed from Integer, so a null one throws
                // NullPointerException here before the helper runs.
                int index = (Integer) first;
                int max = (Integer) second;
                return TrajectoryViewContent.playbackProgressChanged(activity, index, max);
            }
            default:{
                MapView mapView = (MapView) first;
                BaiduMap baiduMap = (BaiduMap) second;
                return TrajectoryViewContent.onMapReady(activity, mapView, baiduMap);
            }
        }
    }
}

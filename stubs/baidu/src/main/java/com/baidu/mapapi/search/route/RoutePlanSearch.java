// Stand-in for the Baidu search SDK's RoutePlanSearch (no road network here): a driving route is
// one straight step from the start to the end; its distance is the great-circle length and its
// duration that distance at an average 40 km/h. The answer goes, on the main thread, to the
// listener set then.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import stub.baidu.Lbs;

public final class RoutePlanSearch {
    /** Metres per second: 40 km/h. */
    private static final double AVERAGE_SPEED = 40 / 3.6;

    private volatile OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        DrivingRouteResult result = new DrivingRouteResult();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
        } else {
            DrivingRouteLine line = new DrivingRouteLine();
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            step.wayPoints.add(from);
            step.wayPoints.add(to);
            line.steps.add(step);
            double metres = Lbs.distance(from, to);
            line.distance = (int) Math.round(metres);
            line.duration = (int) Math.round(metres / AVERAGE_SPEED);
            result.routeLines.add(line);
        }
        Lbs.onMain(() -> {
            OnGetRoutePlanResultListener l = listener;
            if (l != null && !destroyed) {
                l.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

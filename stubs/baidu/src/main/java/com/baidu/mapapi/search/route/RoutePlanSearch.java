// Stand-in for the Baidu search SDK's RoutePlanSearch (no road network here): a driving route is
// the straight legs from the start through the pass-by points to the end, each leg one step; its
// distance is the sum of the legs' great-circle lengths and its duration that distance at an
// average 40 km/h. The answer goes, on the main thread, to the listener set then.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;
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
        List<LatLng> points = new ArrayList<>();
        points.add(option.from.location);
        for (PlanNode node : option.passBy) {
            points.add(node.location);
        }
        points.add(option.to.location);
        DrivingRouteResult result = new DrivingRouteResult();
        if (points.contains(null)) {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
        } else {
            DrivingRouteLine line = new DrivingRouteLine();
            double total = 0;
            for (int i = 1; i < points.size(); i++) {
                DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
                step.wayPoints.add(points.get(i - 1));
                step.wayPoints.add(points.get(i));
                double metres = Lbs.distance(points.get(i - 1), points.get(i));
                step.distance = (int) Math.round(metres);
                step.duration = (int) Math.round(metres / AVERAGE_SPEED);
                line.steps.add(step);
                total += metres;
            }
            line.distance = (int) Math.round(total);
            line.duration = (int) Math.round(total / AVERAGE_SPEED);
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

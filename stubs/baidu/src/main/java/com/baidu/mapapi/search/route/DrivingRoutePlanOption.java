// Stand-in for the Baidu search SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

/**
 * Unlike the Baidu SDK, policy and trafficPolicy are ignored here.
 */
public final class DrivingRoutePlanOption {
    public enum DrivingPolicy { ECAR_TIME_FIRST }

    public enum DrivingTrafficPolicy { ROUTE_PATH_AND_TRAFFIC }

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        return this;
    }
}

// Stand-in for the Baidu trace SDK's TrackPoint: one recorded position of the driver.
package com.baidu.trace.api.track;

import com.baidu.mapapi.model.LatLng;

public class TrackPoint {
    LatLng location;
    long locTime;
    double speed;
    double direction;
    double height;
    double radius;
    String objectName;

    public LatLng getLocation() {
        return location;
    }

    /** Epoch seconds. */
    public long getLocTime() {
        return locTime;
    }

    /** km/h. */
    public double getSpeed() {
        return speed;
    }

    public double getDirection() {
        return direction;
    }

    public double getHeight() {
        return height;
    }

    public double getRadius() {
        return radius;
    }

    public String getObjectName() {
        return objectName;
    }
}

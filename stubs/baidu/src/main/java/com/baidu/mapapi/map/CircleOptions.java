// Stand-in for the Baidu map SDK's CircleOptions: a circle of radius metres about a centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Gives a plain Overlay, not the SDK's Circle, so casting the result of addOverlay to Circle
     * fails here.
     */
    @Override
    Overlay create(BaiduMap map) {
        return new Overlay(map, this);
    }
}

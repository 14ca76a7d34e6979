// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: camera changes computed from the input.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(
                status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(target, zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(current.target, zoom));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(current -> fit(bounds, current));
    }

    /**
     * The padding is ignored, unlike in the SDK, which fits the box inside the padded view;
     * neither overload uses the view's size.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
            int paddingRight, int paddingBottom) {
        return new MapStatusUpdate(current -> fit(bounds, current));
    }

    /** Centre of the box, at the largest zoom whose span (360 degrees at level 1, halving per level) holds it. */
    private static MapStatus fit(LatLngBounds bounds, MapStatus current) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? current.zoom : (float) Math.floor(1 + Math.log(360 / span) / Math.log(2));
        return new MapStatus(bounds.getCenter(), zoom);
    }
}

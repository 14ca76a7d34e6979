// Stand-in for the Baidu map SDK's MapStatus: the camera (centre and zoom level 4-21).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Float.isNaN(zoom) ? zoom : Math.max(4f, Math.min(21f, zoom));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** An unset target or zoom keeps the map's current one when applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}

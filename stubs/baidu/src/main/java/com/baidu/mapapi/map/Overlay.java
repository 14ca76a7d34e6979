// Stand-in for the Baidu map SDK's Overlay: a thing on the map until removed; nothing is drawn.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}

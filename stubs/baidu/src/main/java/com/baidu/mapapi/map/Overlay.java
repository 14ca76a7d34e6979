// Stand-in for the Baidu map SDK's Overlay: a thing on the map until removed; nothing is drawn.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;
    private int zIndex;
    private boolean visible;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.zIndex = options.zIndex;
        this.visible = options.visible;
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

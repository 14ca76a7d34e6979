// Stand-in for the Baidu map SDK's BaiduMap: no drawing; it keeps what the app sets and reads
// (map status, overlays, layers, my-location data) and tells the status listener of each change.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import stub.baidu.Lbs;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.909187, 116.403963), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap() {
    }

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Nothing to load: the blank map is ready at once. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            Lbs.onMain(callback::onMapLoaded);
        }
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map now, in the order added. */
    public final List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public final void clear() {
        overlays.clear();
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        moveTo(update.apply(mapStatus));
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.apply(mapStatus));
    }

    /**
     * The duration is ignored and the camera jumps at once, where the SDK animates over
     * durationMs.
     */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        moveTo(update.apply(mapStatus));
    }

    /**
     * A change is reported with a single onMapStatusChange, always with the reason
     * REASON_DEVELOPER_ANIMATION; the SDK calls onMapStatusChange many times with in-between
     * statuses while it animates.
     */
    private void moveTo(MapStatus status) {
        mapStatus = status;
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            Lbs.onMain(() -> {
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            });
        }
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap on the map at point, as the user's finger would give it. */
    public final void performClick(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final MyLocationData getLocationData() {
        return myLocationData;
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public final boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }
}

/*
 * Baidu map status listener that turns each finished camera move into a latitude-longitude
 * callback; start events and in-progress changes are ignored.
 */
package com.sydetor.customer.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	public final Function2<Double, Double, Unit> callback;

	/**
	 * The wildcard-typed callback is narrowed to exact Double parameters, and only Doubles are
	 * ever passed to it.
	 */
	public MapStatusListener(Function2<? super Double, ? super Double, Unit> callback) {
		this.callback = (Function2<Double, Double, Unit>) callback;
	}

	@Override
	public final void onMapStatusChange(MapStatus mapStatus) {
	}

	// Reports the map centre once the user stops moving the map.
	@Override
	public final void onMapStatusChangeFinish(MapStatus status) {
		// A missing status or target skips the call; otherwise a centre at 31.2, 121.5 invokes the
		// callback with (31.2, 121.5), autoboxed.
		if (status != null) {
			LatLng latLng = status.target;
			if (latLng != null) {
				this.callback.invoke(latLng.latitude, latLng.longitude);
			}
		}
	}

	@Override
	public final void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public final void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
	}
}

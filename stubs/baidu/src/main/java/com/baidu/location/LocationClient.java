// Stand-in for the Baidu location SDK's LocationClient. The location is a device, not rebuilt
// here: it stands at the position the system properties sydetor.device.lat / sydetor.device.lng
// give (default 39.909187, 116.403963, 天安门广场 in Beijing, BD09LL, a place in the stand-in
// server's data). start() and requestLocation() report one fix to the registered listeners on the
// main thread; with isNeedAddress the fix carries the nearest place's address (GET /lbs/reverse).
package com.baidu.location;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import stub.baidu.Lbs;

public final class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(System.getProperty("sydetor.device.lat", "39.909187")));
        fix.setLongitude(Double.parseDouble(System.getProperty("sydetor.device.lng", "116.403963")));
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setRadius(10f);
        if (!option.needAddress && !option.needLocationDescribe) {
            Lbs.onMain(() -> report(fix));
            return 0;
        }
        Lbs.places("/lbs/reverse", places -> {
            JSONObject place = places == null ? null : places.optJSONObject(0);
            if (place != null) {
                fix.setAddrStr(place.optString("address"));
                fix.setLocationDescribe("在" + place.optString("name") + "附近");
            }
            report(fix);
        }, "lat", String.valueOf(fix.getLatitude()), "lng", String.valueOf(fix.getLongitude()));
        return 0;
    }

    private void report(BDLocation fix) {
        if (!started) {
            return;
        }
        List<BDAbstractLocationListener> now;
        synchronized (listeners) {
            now = new ArrayList<>(listeners);
        }
        for (BDAbstractLocationListener listener : now) {
            listener.onReceiveLocation(fix);
        }
    }
}

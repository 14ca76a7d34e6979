// Stand-in for the Baidu search SDK's GeoCoder. Geocoding looks the address up among the stand-in
// server's places (GET /lbs/places?query=address&region=city); reverse geocoding names the nearest
// place (GET /lbs/reverse). Answers go, on the main thread, to the listener set when they arrive.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import org.json.JSONObject;
import stub.baidu.Lbs;

public final class GeoCoder {
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null || option.address.isEmpty()) {
            return false;
        }
        Lbs.places("/lbs/places", places -> {
            GeoCodeResult result = new GeoCodeResult();
            result.error = Lbs.error(places);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                result.location = Lbs.position(places.optJSONObject(0));
            }
            OnGetGeoCoderResultListener l = listener;
            if (l != null && !destroyed) {
                l.onGetGeoCodeResult(result);
            }
        }, "query", option.address, "region", option.city == null ? "" : option.city);
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        // Only the point is sent, since the option drops its radius and page, so the POI list
        // holds just the nearest place, where the SDK lists the places within the radius.
        Lbs.places("/lbs/reverse", places -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.error = Lbs.error(places);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                JSONObject place = places.optJSONObject(0);
                PoiInfo poi = PoiInfo.of(place);
                ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
                detail.province = poi.province;
                detail.city = poi.city;
                detail.district = poi.area;
                detail.town = place.optString("town");
                detail.street = place.optString("street");
                detail.streetNumber = place.optString("streetNumber");
                detail.adcode = place.optInt("adcode");
                result.address = poi.address;
                result.addressDetail = detail;
                // The nearest place's name fills the business circle, which in the SDK names the
                // surrounding commercial district.
                result.businessCircle = poi.name;
                result.poiList.add(poi);
            }
            OnGetGeoCoderResultListener l = listener;
            if (l != null && !destroyed) {
                l.onGetReverseGeoCodeResult(result);
            }
        }, "lat", String.valueOf(option.location.latitude), "lng", String.valueOf(option.location.longitude));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

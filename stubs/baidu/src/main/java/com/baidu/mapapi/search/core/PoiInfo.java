// Stand-in for the Baidu search SDK's PoiInfo: one place of the stand-in server's data.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import org.json.JSONObject;
import stub.baidu.Lbs;

public class PoiInfo {
    /**
     * Only POINT exists here, so every place is POINT; the SDK's POITYPE also has bus and subway
     * kinds.
     */
    public enum POITYPE { POINT }

    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
    public POITYPE type = POITYPE.POINT;

    public static PoiInfo of(JSONObject place) {
        PoiInfo poi = new PoiInfo();
        poi.name = place.optString("name");
        poi.address = place.optString("address");
        poi.city = place.optString("city");
        poi.province = place.optString("province", poi.city);
        poi.area = place.optString("district");
        poi.location = Lbs.position(place);
        return poi;
    }
}

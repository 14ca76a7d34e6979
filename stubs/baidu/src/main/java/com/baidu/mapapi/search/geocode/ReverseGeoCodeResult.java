// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the nearest place's address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's class also gives the queried point through getLocation, which this stub lacks.
 */
public class ReverseGeoCodeResult extends SearchResult {
    String address;
    String businessCircle;
    AddressComponent addressDetail;
    List<PoiInfo> poiList = new ArrayList<>();

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String town;
        public String street;
        public String streetNumber;
        public int adcode;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}

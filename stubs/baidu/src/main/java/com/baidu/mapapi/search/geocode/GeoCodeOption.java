// Stand-in for the Baidu search SDK's GeoCodeOption: an address, optionally within a city.
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {
    String address;
    String city;

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }
}

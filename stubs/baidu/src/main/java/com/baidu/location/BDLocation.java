// Stand-in for the Baidu location SDK's BDLocation: one fix as the stand-in device reports it.
package com.baidu.location;

/**
 * Holds one fix as plain fields that setters fill and getters return, with the SDK's location-type
 * codes as constants.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType;
    private String addrStr;
    private String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Direction and speed always come back as 0 here, while the Baidu SDK reports the fix's
     * measured values.
     */
    public float getDirection() {
        return 0f;
    }

    public float getSpeed() {
        return 0f;
    }

    /** The stand-in device stands still: no speed reading. */
    public boolean hasSpeed() {
        return false;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeGpsLocation ? "GPS定位成功" : "定位失败，类型 " + locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String describe) {
        locationDescribe = describe;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " type " + locType + " " + addrStr + "]";
    }
}

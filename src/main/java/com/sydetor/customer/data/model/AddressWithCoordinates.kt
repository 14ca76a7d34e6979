/*
 * Holds an address with latitude and longitude plus optional administrative parts, and derives a
 * short display label, a region string and a coordinate range check from those fields.
 */
package com.sydetor.customer.data.model

/**
 * 带经纬度的地址信息
 */
data class AddressWithCoordinates(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val province: String? = null,
    val city: String? = null,
    val district: String? = null,
    val street: String? = null,
    val streetNumber: String? = null,
    val poiName: String? = null,
    val businessArea: String? = null,
    val addressType: String? = null,
    val confidence: Int = 0
) {
    /** 完整地址 */
    val fullAddress: String get() = address

    /**
     * 获取显示用的简短地址
     */
    fun getDisplayText(): String {
        // The first non-blank choice wins, in this order: POI name, then street with number, then
        // street alone, then the full address.
        return when {
            !poiName.isNullOrBlank() -> poiName
            // Joined with no separator, so street "Main St" with streetNumber "12" gives "Main
            // St12".
            !street.isNullOrBlank() && !streetNumber.isNullOrBlank() -> "${street}${streetNumber}"
            !street.isNullOrBlank() -> street
            else -> fullAddress
        }
    }
    
    /**
     * 获取区域信息
     */
    fun getRegionText(): String {
        // Null and blank parts are dropped and the rest concatenated without separators, so the
        // result is an empty string when all three are missing.
        return listOfNotNull(province, city, district)
            .filter { !it.isBlank() }
            .joinToString("")
    }
    
    /**
     * 检查经纬度是否有效
     */
    fun hasValidCoordinates(): Boolean {
        // Only checks ranges: (0.0, 0.0) passes, and NaN fails because any comparison with NaN is
        // false.
        return latitude in -90.0..90.0 && longitude in -180.0..180.0
    }
}

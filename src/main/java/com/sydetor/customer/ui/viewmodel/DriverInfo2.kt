/*
 * Carries one driver's contact, plate, vehicle type and rating, plus optional cargo-box
 * measurements, with a text form that lists every field.
 */
package com.sydetor.customer.ui.viewmodel

/**
 * Strings default to empty and rating to zero, so DriverInfo2() needs no arguments; only the five
 * size and load fields use null for an unknown value.
 */
data class DriverInfo2(
    val name: String = "",
    val phoneNumber: String = "",
    val plateNumber: String = "",
    val vehicleType: String = "",
    val rating: Float = 0f,
    // 车厢尺寸
    val vehicleLength: Double? = null,  // 车长
    val vehicleWidth: Double? = null,   // 车宽
    val vehicleHeight: Double? = null,  // 车高
    val vehicleCapacity: Double? = null,  // 载重
    val vehicleVolume: Double? = null     // 容积
) {
    // Text form is labelled "DriverInfo".
    override fun toString(): String =
        "DriverInfo(name=$name, phoneNumber=$phoneNumber, plateNumber=$plateNumber, vehicleType=$vehicleType, " +
            "rating=$rating, vehicleLength=$vehicleLength, vehicleWidth=$vehicleWidth, vehicleHeight=$vehicleHeight, " +
            "vehicleCapacity=$vehicleCapacity, vehicleVolume=$vehicleVolume)"
}

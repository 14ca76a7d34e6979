package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 司机报价信息模型
 */
data class DriverOffer(
    @SerializedName("driver_id") val driverId: String,
    @SerializedName("driver_name") val driverName: String,
    @SerializedName("driver_avatar") val driverAvatar: String? = null,
    @SerializedName("driver_rating") val driverRating: Double,
    @SerializedName("vehicle_info") val vehicleInfo: VehicleInfo,
    @SerializedName("current_offer") val currentOffer: PriceOfferData,
    @SerializedName("offer_history") val offerHistory: List<PriceOfferData>,
    @SerializedName("response_time") val responseTime: String,
    @SerializedName("status") val status: String
)

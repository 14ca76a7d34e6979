/*
 * Mirrors one exception report as JSON, with Gson mapping each snake_case key to a Kotlin
 * property; timestamps stay as raw strings.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, since there is no no-arg one, so a
 * missing key can leave a non-null String null and skip the photoCount default of 0; photoCount is
 * its own key, not the size of photos.
 */
data class ExceptionReportDto(
    @SerializedName("id")
    val id: String,

    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("driver_id")
    val driverId: String,

    @SerializedName("exception_type")
    val exceptionType: String,

    @SerializedName("severity")
    val severity: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("location")
    val location: String? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("reported_at")
    val reportedAt: String,

    @SerializedName("photo_count")
    val photoCount: Int = 0,

    @SerializedName("photos")
    val photos: List<PhotoDto>? = null,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String
)

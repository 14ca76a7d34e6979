/*
 * Holds the per-stage timestamps of an order's progress as read from JSON by Gson, mapping each
 * snake_case key to a property. Values stay as raw strings, and nothing here parses them or checks
 * the order of stages.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a stage not yet reached, or a key the response
 * omits, leaves its field null rather than failing.
 */
data class StatusTimelineDto(
    @SerializedName("accepted_time")
    val acceptedTime: String? = null,
    @SerializedName("heading_to_pickup_time")
    val headingToPickupTime: String? = null,
    @SerializedName("pickup_arrived_time")
    val pickupArrivedTime: String? = null,
    @SerializedName("loading_started_time")
    val loadingStartedTime: String? = null,
    @SerializedName("loading_photo_completed_time")
    val loadingPhotoCompletedTime: String? = null,
    @SerializedName("loading_completed_time")
    val loadingCompletedTime: String? = null,
    @SerializedName("in_transit_time")
    val inTransitTime: String? = null,
    @SerializedName("delivery_arrived_time")
    val deliveryArrivedTime: String? = null,
    @SerializedName("unloading_started_time")
    val unloadingStartedTime: String? = null,
    @SerializedName("unloading_photo_completed_time")
    val unloadingPhotoCompletedTime: String? = null,
    @SerializedName("unloading_completed_time")
    val unloadingCompletedTime: String? = null,
    @SerializedName("customer_signed_time")
    val customerSignedTime: String? = null,
    @SerializedName("completed_time")
    val completedTime: String? = null
)

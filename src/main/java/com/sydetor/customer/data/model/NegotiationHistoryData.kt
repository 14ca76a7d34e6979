package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 议价历史数据
 */
data class NegotiationHistoryData(
    @SerializedName("order_id")
    val orderId: String,
    
    @SerializedName("negotiation_status")
    val negotiationStatus: NegotiationStatus,
    
    @SerializedName("driver_offers")
    val driverOffers: List<DriverOffer>,
    
    @SerializedName("messages")
    val messages: List<NegotiationMessage>
)

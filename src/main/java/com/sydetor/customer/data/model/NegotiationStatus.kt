package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

// 谈判状态
data class NegotiationStatus(
    @SerializedName("order_id")
    val orderId: String,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("participant_count")
    val participantCount: Int,
    
    @SerializedName("total_rounds")
    val totalRounds: Int,
    
    @SerializedName("max_rounds")
    val maxRounds: Int,
    
    @SerializedName("start_time")
    val startTime: String,
    
    @SerializedName("end_time")
    val endTime: String? = null,
    
    @SerializedName("winner_driver_id")
    val winnerDriverId: String? = null,
    
    @SerializedName("final_price")
    val finalPrice: Double? = null
)

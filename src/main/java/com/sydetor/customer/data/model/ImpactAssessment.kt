package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Impact Assessment - Delay impact assessment
 */
@Serializable
data class ImpactAssessment(
    @SerializedName("delay_minutes")
    val delayMinutes: Int,
    @SerializedName("risk_level")
    val riskLevel: String
)

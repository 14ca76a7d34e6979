package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 节点信息 (后端格式)
 */
@Serializable
data class BackendNodeInfo(
    @SerializedName("node_id") val nodeId: String,
    @SerializedName("type") val type: String,
    @SerializedName("sequence") val sequence: Int,
    @SerializedName("status") val status: String,
    @SerializedName("location") val location: LocationPoint,
    @SerializedName("contact_info") val contactInfo: ContactInfo,
    @SerializedName("cargo_info") val cargoInfo: CargoInfo,
    @SerializedName("time_info") val timeInfo: BackendNodeTimeInfo,
    @SerializedName("special_requirements") val specialRequirements: List<String>
)

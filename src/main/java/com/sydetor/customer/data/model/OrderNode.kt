/*
 * Holds one stop of an order with its location, contact, cargo and time details, and stores status
 * and type as raw strings that the two getters turn into enums with fixed fallbacks instead of
 * throwing.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 订单节点实体
 */
@Serializable
data class OrderNode(
    @SerializedName("node_id")
    val nodeId: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("status")
    val status: String?, // NodeStatus
    
    @SerializedName("location")
    val location: LocationInfo,
    @SerializedName("contact_info")
    val contactInfo: ContactInfo,
    @SerializedName("cargo_info")
    val cargoInfo: CargoInfo,
    @SerializedName("time_info")
    val timeInfo: TimeInfo,
    
    @SerializedName("special_requirements")
    val specialRequirements: List<String> = emptyList()
) {
    /**
     * 获取节点状态枚举
     */
    fun getNodeStatus(): NodeStatus {
        return try {
            // A null status becomes PENDING; any other text must match a constant name exactly, so
            // "pending" throws and also ends as PENDING.
            NodeStatus.valueOf(status ?: "PENDING")
        } catch (e: Exception) {
            NodeStatus.PENDING
        }
    }
    
    /**
     * 获取节点类型枚举
     */
    fun getNodeType(): NodeType {
        return try {
            // Same fallback as the status getter: a null or unknown type, such as "pickup" in
            // lower case, yields PICKUP.
            NodeType.valueOf(type ?: "PICKUP")
        } catch (e: Exception) {
            NodeType.PICKUP
        }
    }
}

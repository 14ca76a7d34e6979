package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// 节点详情
@Serializable
data class NodeDetail(
    @SerializedName("node_id")
    val nodeId: String,
    
    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("type")
    val type: String,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("location")
    val location: LocationInfo = LocationInfo(0.0, 0.0, ""),
    
    @SerializedName("detailed_cargo")
    val detailedCargo: List<DetailedCargoItem>,
    
    @SerializedName("operation_log")
    val operationLog: List<OperationLogEntry>,
    
    @SerializedName("contact_history")
    val contactHistory: List<ContactHistoryEntry>
)

package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// 后端节点状态响应
@Serializable
data class BackendNodeStatus(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total_nodes")
    val totalNodes: Int,
    @SerializedName("completed_nodes")
    val completedNodes: Int,
    @SerializedName("progress_percentage")
    val progressPercentage: Int,
    @SerializedName("nodes")
    val nodes: List<BackendNodeInfo>
)

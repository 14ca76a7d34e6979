package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 订单节点响应
 */
@Serializable
data class OrderNodesResponse(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total_nodes")
    val totalNodes: Int,
    @SerializedName("completed_nodes")
    val completedNodes: Int,
    @SerializedName("progress_percentage")
    val progressPercentage: Int,
    @SerializedName("nodes")
    val nodes: List<OrderNode>
)

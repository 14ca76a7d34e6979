/*
 * Provides Compose pieces for showing an order's status. The progress component holds an ordered
 * table of status keys and labels. The chip takes its text and color from the domain helpers
 * getOrderStatusDisplay and getOrderStatusColor, applied to the given order, so the chip changes
 * only through those helpers.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.getOrderStatusColor
import com.sydetor.customer.domain.model.getOrderStatusDisplay

/**
 * 订单状态进度条组件
 */
@Composable
fun OrderStatusProgress(
    currentStatus: String,
    modifier: Modifier = Modifier
) {
    // Ordered pairs of status key to display label, covering 14 stages from pending through
    // completed, with loading and unloading each split into arrive, start, photo and complete
    // steps.
    val statuses = listOf(
        "pending" to "待抢单",
        "accepted" to "已接单",
        "heading_to_pickup" to "前往装货",
        "pickup_arrived" to "到达装货",
        "loading_started" to "开始装货",
        "loading_photo_uploaded" to "装货拍照",
        "loading_completed" to "装货完成",
        "in_transit" to "前往卸货",
        "delivery_arrived" to "到达卸货",
        "unloading_started" to "开始卸货",
        "unloading_photo_uploaded" to "卸货拍照",
        "unloading_completed" to "卸货完成",
        "signed" to "客户签收",
        "completed" to "订单完成"
    )
}

/**
 * 订单状态标签组件
 */
@Composable
fun OrderStatusChip(
    order: Order,
    modifier: Modifier = Modifier
) {
    val color = getOrderStatusColor(order)
    // The fill is the status color at alpha 0.1, and the border and text use it at full strength,
    // so the chip's whole look follows one status. Fill and border share the 12.dp radius so the
    // outline sits on the tinted shape.
    Box(
        modifier = modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .border(1.dp, getOrderStatusColor(order), RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // Wording comes from getOrderStatusDisplay and the color from getOrderStatusColor, so two
        // orders with the same status look identical.
        Text(
            text = getOrderStatusDisplay(order),
            color = getOrderStatusColor(order),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

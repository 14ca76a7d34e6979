/*
 * Builds the order-actions column from one Order and four callbacks, using order.driverId and
 * order.status to decide which buttons appear. The card keeps no state of its own. Each button
 * forwards straight to its callback, so which buttons show changes only when the caller recomposes
 * the card with an updated Order. Contact service is the only button shown for every order; the
 * other three are gated by the checks below.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order

/**
 * 订单操作卡片内容
 */
internal class OrderActionsCardContent(
    private val order: Order,
    private val onCallDriver: () -> Unit,
    private val onTrackOrder: (String) -> Unit,
    private val onContactService: () -> Unit,
    private val onCancelOrder: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "订单操作", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            
            // 联系司机（如果有）
            if (order.driverId != null) {
                Button(
                    onClick = onCallDriver,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "联系司机")
                }
            }
            
            // 跟踪订单（如果有司机且不是已取消）
            if (order.driverId != null && !listOf("cancelled").contains(order.status.lowercase())) {
                Button(
                    onClick = { onTrackOrder(order.id) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
                ) {
                    Text(text = "跟踪订单")
                }
            }
            
            // 联系客服
            OutlinedButton(
                onClick = onContactService,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "联系客服")
            }
            
            // 取消订单
            if (order.status.lowercase() in listOf("pending", "accepted", "driver_assigned")) {
                OutlinedButton(
                    onClick = onCancelOrder,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
                ) {
                    Text(text = "取消订单")
                }
            }
        }
    }
}

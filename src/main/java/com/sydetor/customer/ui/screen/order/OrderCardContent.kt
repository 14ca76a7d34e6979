/*
 * Builds order card bodies in Compose from an Order. OrderCardContent stacks a header with an
 * optional details button, then status, order number, type, pickup, creation, acceptance and
 * scheduled-time rows, adding each optional row only when its source fields pass a presence check.
 * The details button routes through orderClicked, so the caller's callback receives just the order
 * id. orderCardContent instead returns a ColumnScope lambda for a compact payment-status row: it
 * picks the icon from paymentStatus, while the caller supplies the text and colour. Time strings
 * pass through pickupTimeLabel, statusTimeLabel and scheduledTimeLabel, but createdAt is shown as
 * stored.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.orderStatusColor
import com.sydetor.customer.domain.model.orderStatusDisplay

/**
 * Only the id leaves the card, so callers look the order up again rather than holding this Order
 * instance.
 */
private fun orderClicked(onClick: (String) -> Unit, order: Order) { onClick(order.id) }

// Body of an order card; the action button only appears once a driver is assigned and the order isn't cancelled.
@Composable
internal fun OrderCardContent(order: Order, onOrderClick: ((String) -> Unit)?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "订单状态",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // The status check lowercases first, so "CANCELLED" and "Cancelled" also hide the
            // button. When the button is absent, the header row holds only the title.
            if (order.driverId != null && order.status.lowercase() != "cancelled") {
                // A null callback hides the button even for an assigned, active order, which lets
                // callers render read-only cards.
                if (onOrderClick != null) {
                    OutlinedButton(
                        onClick = { orderClicked(onOrderClick, order) },
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text("查看详情")
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text and colour are read once and shared by the icon and the label, so both
            // always show the same status colour.
            val statusDisplay = order.orderStatusDisplay
            val statusColor = order.orderStatusColor
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = statusColor
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = statusDisplay,
                style = MaterialTheme.typography.bodyLarge,
                color = statusColor,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = "订单号：" + order.orderNumber,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(4.dp))
        // The match is exact and case-sensitive. "scheduled", any other value or a null orderType
        // all count as instant, taking the FlashOn icon, green colour and instant label.
        val isSchedule: Boolean = order.orderType == "SCHEDULED"
        val typeLabel: String = if (order.orderType == "SCHEDULED") "预约单" else "即时单"
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same orange or green value tints both the icon and the label below, so the two
            // change together.
            Icon(
                imageVector = if (isSchedule) Icons.Default.Schedule else Icons.Default.FlashOn,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (isSchedule) Color(0xFFFF9800) else Color(0xFF4CAF50)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = typeLabel,
                style = MaterialTheme.typography.bodyMedium,
                color = if (isSchedule) Color(0xFFFF9800) else Color(0xFF4CAF50),
                fontWeight = FontWeight.Medium
            )
        }
        // isNullOrEmpty lets a whitespace-only time such as " " through, so the row still appears
        // with whatever pickupTimeLabel returns for it.
        if (!order.estimatedPickupTime.isNullOrEmpty()) {
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.AccessTime,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))
                // Only the prefix depends on isSchedule; both branches format the same
                // estimatedPickupTime value.
                Text(
                    text = if (isSchedule) "预约装货时间：" + pickupTimeLabel(order.estimatedPickupTime) else "预计装货时间：" + pickupTimeLabel(order.estimatedPickupTime),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // Unlike the other times, createdAt is concatenated as stored, with no label helper
        // applied.
        Text(
            text = "创建时间：" + order.createdAt,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The row needs three things: an assigned driver, a status that is not "pending" in any
        // letter case, and a non-empty acceptedTime. For example, status "PENDING" with an
        // acceptedTime set stays hidden. The safe-call let below re-checks for null so that
        // acceptedTime is a non-null String inside.
        if (order.driverId != null && order.status.lowercase() != "pending" && !order.statusTimeline?.acceptedTime.isNullOrEmpty()) {
            order.statusTimeline?.acceptedTime?.let { acceptedTime ->
                Spacer(Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF4CAF50)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = "已接单时间：" + statusTimeLabel(acceptedTime),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        // This row appears only for a non-null orderType and repeats the SCHEDULED classification,
        // showing LocalShipping rather than FlashOn for instant orders. When orderType is null,
        // the earlier row still says instant and this row is skipped.
        order.orderType?.let { orderTypeDisplay ->
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = if (orderTypeDisplay == "SCHEDULED") Icons.Default.Schedule else Icons.Default.LocalShipping,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "订单类型：" + if (orderTypeDisplay == "SCHEDULED") "预约配送" else "即时配送",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // isNullOrBlank is stricter than the pickup row's isNullOrEmpty. A time of "  " on a
        // SCHEDULED order still shows the pickup row, but it hides this one.
        if (order.orderType == "SCHEDULED" && !order.scheduledPickupTime.isNullOrBlank()) {
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.AccessTime,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "预约时间：" + scheduledTimeLabel(order.scheduledPickupTime),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * The function returns content instead of drawing, so the caller can drop it into a Card or Column
 * slot that takes ColumnScope content. The layout runs each time that lambda is invoked, not when
 * this function is called.
 */
internal fun orderCardContent(order: Order, statusText: String, statusColor: Color): @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Status icon chosen by the order's payment status
        val pIcon = when (order.paymentStatus) {
            "unpaid" -> Icons.Filled.Payment
            "paid" -> Icons.Filled.Paid
            "refunding", "refunded" -> Icons.Filled.Refresh
            "refund_failed" -> Icons.Filled.Error
            else -> Icons.Filled.Payment
        }
        // Any paymentStatus outside the listed values, or in a different letter case such as
        // "PAID", falls back to the same Payment icon as "unpaid". statusText doubles as the
        // icon's contentDescription, so accessibility services announce the same text the row
        // shows.
        Icon(pIcon, statusText, Modifier.size(14.dp), statusColor)
        Spacer(Modifier.width(4.dp))
        Text(statusText, color = statusColor, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
    }
}

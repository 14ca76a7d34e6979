/*
 * Renders the chat screen's order header as a top-aligned column: the title, a muted small
 * order-number line, and a route line. The route line shows only when orderState holds an Order
 * with at least one non-empty address. Because orderState.value is read during composition, the
 * route appears or changes once the caller stores an Order there.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.sydetor.customer.domain.model.Order

@Composable
internal fun OrderHeaderContent(title: String, orderNumber: String, orderState: MutableState<Order?>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(text = title)
        // Order number
        Text(
            text = "订单: $orderNumber",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // Route info
        orderState.value?.let { order ->
            if (order.originAddress.length > 0 || order.destinationAddress.length > 0) {
                // When only one address is empty, that side gets its fallback label. For example,
                // origin "" and destination "B" give the origin fallback followed by " → B".
                val routeText =
                    (if (order.originAddress.length > 0) order.originAddress else "未知装货地") +
                    " → " +
                    (if (order.destinationAddress.length > 0) order.destinationAddress else "未知卸货地")
                // maxLines = 1 keeps a long route from growing the header's height.
                Text(
                    text = routeText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/*
 * Draws one order as a padded column. The header holds the order number on the left, and a status
 * badge and overflow menu on the right. Below it come the route from origin to destination, a
 * faint divider, and a footer with the service type chip, creation time and price. Menu visibility
 * lives in the caller-owned expanded state: the button sets it true, dismissal sets it false, and
 * DropdownMenuContent receives it along with both item callbacks, which are passed through
 * untouched.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.domain.model.Order

/**
 * 订单详情卡片
 */
class OrderDetailsCard(
    private val order: Order,
    private val expanded: MutableState<Boolean>,
    private val onFirstItemClick: () -> Unit,
    private val onSecondItemClick: () -> Unit
) {
    /**
     * Invoked like a composable function, e.g. OrderDetailsCard(order, expanded, a, b)(). Each
     * composition reads the constructor values it was built with.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets this column take at most the width left over after
                // the spacer, badge and menu, without stretching it. With the single-line ellipsis
                // below, a long order number is cut short instead of pushing the menu off the
                // card.
                Column(modifier = Modifier.weight(1f, fill = false)) {
                    Text(
                        text = "订单号",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = order.orderNumber,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    drawStatusBadge(order)

                    // Menu button and its dropdown share one box so the menu anchors to the button
                    Box {
                        // The button only opens the menu. Closing goes through onDismissRequest
                        // here, or through whatever DropdownMenuContent does with the same
                        // expanded state.
                        IconButton(
                            onClick = { setOrderMenuExpanded(expanded, true) },
                            modifier = Modifier.size(32.dp),
                            content = { Icon(Icons.Filled.MoreVert, "更多选项", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
                        )
                        DropdownMenu(
                            expanded = isOrderMenuExpanded(expanded),
                            onDismissRequest = { setOrderMenuExpanded(expanded, false) }
                        ) {
                            // The menu's ColumnScope is passed as the receiver, so the items
                            // DropdownMenuContent emits stack as the menu's column.
                            DropdownMenuContent(onFirstItemClick, onSecondItemClick, expanded).invoke(this)
                        }
                    }
                }
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Origin and destination are passed in that order, so swapping them would reverse the
            // drawn route.
            drawRouteVisualization(order.originAddress, order.destinationAddress)

            Spacer(modifier = Modifier.height(16.dp))
            
            // Half alpha on outlineVariant makes the divider fainter than the plain theme colour.
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))

            Spacer(modifier = Modifier.height(16.dp))
            
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The footer uses the same weight(1f, fill = false) rule as the header: the chip
                // and time may shrink, while the price keeps its full width at the row's end.
                Row(
                    modifier = Modifier.weight(1f, fill = false),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    drawServiceTypeChip(order.serviceType)

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Schedule,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // copy(fontSize = 11.sp) changes only the size of bodySmall and keeps the
                        // rest of that theme style. The single line with ellipsis stops a long
                        // formatted time from wrapping the footer.
                        Text(
                            text = formatOrderTime(order.createdAt),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                        )
                    }
                }

                // SpaceBetween pins the price to the right edge, whatever width the left group
                // ends up with.
                priceDisplay(order.totalPrice)
            }
        }
    }
}

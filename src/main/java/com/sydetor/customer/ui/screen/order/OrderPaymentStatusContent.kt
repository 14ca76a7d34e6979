/*
 * Shows a compact row with an icon picked from the order's payment status and then the display
 * text. The icon and the text both use the colour passed as amountCents. The status only chooses
 * the icon, so the caller decides the wording and the colour.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order

/** 支付状态内容 */
@Composable
fun OrderPaymentStatusContent(order: Order, displayText: String, amountCents: Color) {
    // The style is read once from the theme. The Text call then sets its own colour and weight on
    // top of it.
    val textStyle = MaterialTheme.typography.labelSmall
    Row(
        modifier = Modifier.padding(horizontal= 10.dp, vertical= 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Matching is exact and case-sensitive. Both refund stages share the Refresh icon. Any
        // unknown status, such as "PAID", falls back to the Payment icon, the same as "unpaid".
        val icon = when (order.paymentStatus) {
            "unpaid" -> Icons.Filled.Payment
            "paid" -> Icons.Filled.Paid
            "refunding", "refunded" -> Icons.Filled.Refresh
            "refund_failed" -> Icons.Filled.Error
            else -> Icons.Filled.Payment
        }
        // displayText is also the content description, so screen readers say the same words.
        // amountCents is passed by position as the tint.
        Icon(
            icon,
            displayText,
            Modifier.size(14.dp),
            amountCents
        )
        // Keeps a 4 dp gap between the 14 dp icon and the label.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = displayText,
            color = amountCents,
            fontWeight = FontWeight.Medium,
            style = textStyle
        )
    }
}

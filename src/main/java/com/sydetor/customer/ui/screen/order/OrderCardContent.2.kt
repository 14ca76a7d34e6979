package com.sydetor.customer.ui.screen.order

import R.W_2
import R.p1_2
import R.t1_2
import R.x_2
import W0.E_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.address.themeTitleStyle

/**
 * Any payment status not listed below gets the same icon as "unpaid".
 */
internal fun orderCardContent(order: Order, statusText: String, statusColor: Color): @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Status icon chosen by the order's payment status
        val pIcon = when (order.paymentStatus) {
            "unpaid" -> t1_2.a()
            "paid" -> x_2.a()
            "refunding", "refunded" -> p1_2.a()
            "refund_failed" -> W_2.a()
            else -> t1_2.a()
        }
        // statusText also serves as the icon's accessibility description. Icon and label share
        // statusColor so the two match.
        Icon(pIcon, statusText, Modifier.size(14.dp), statusColor)
        Spacer(Modifier.width(4.dp))
        Text(statusText, color = statusColor, fontWeight = E_2.c(), style = MaterialTheme.themeTitleStyle())
    }
}

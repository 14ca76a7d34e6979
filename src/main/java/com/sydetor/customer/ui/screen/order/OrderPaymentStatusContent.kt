package com.sydetor.customer.ui.screen.order

import R.W_2
import R.p1_2
import R.t1_2
import R.x_2
import V.U2_2
import V.n7
import V.o3
import W0.E_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.address.AddressUiHelpers

/** 支付状态内容 */
@Composable
fun OrderPaymentStatusContent(order: Order, displayText: String, amountCents: Color) {
    val textStyle = AddressUiHelpers.themeTitleStyle(o3.a)
    Row(
        modifier = Modifier.padding(horizontal= 10.dp, vertical= 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Statuses not listed fall back to the unpaid icon. refunding and refunded share one icon.
        val icon = when (order.paymentStatus) {
            "unpaid" -> t1_2.a()
            "paid" -> x_2.a()
            "refunding", "refunded" -> p1_2.a()
            "refund_failed" -> W_2.a()
            else -> t1_2.a()
        }
        // displayText is given to both the icon and the label, and amountCents colours both.
        U2_2.a(
            icon,
            displayText,
            Modifier.size(14.dp),
            amountCents
        )
        Spacer(modifier = Modifier.width(4.dp))
        n7.b(
            text = displayText,
            color = amountCents,
            fontWeight = E_2.c(),
            style = textStyle
        )
    }
}

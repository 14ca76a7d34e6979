/*
 * Lays out the amount and three labelled detail rows of a finished payment in one full-width
 * column with 20dp padding. The caller passes the order number, method and time as ready-made
 * strings. Only the amount is formatted here. Each row is drawn by paymentSuccessDetailRow with an
 * outlined icon.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.Payment
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PaymentInfoCard(
    orderNumber: String,
    paymentMethod: String,
    payTime: String?,
    amount: Double,
) = Column(Modifier.fillMaxWidth().padding(20.dp)) {
    // Amount
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        // Alignment.Bottom lines up the bottom edge of the small 24sp sign with the 40sp figure
        // instead of centring the sign beside it.
        Text("¥", fontSize = 24.sp, fontWeight = FontWeight.Bold,
            color = Color(0xFF4CAF50))
        // The amount always shows two decimals, rounded, so 12.5 shows as 12.50 and 3.456 as 3.46.
        // The format uses the default locale.
        Text("%.2f".format(amount), fontSize = 40.sp, fontWeight = FontWeight.Bold,
            color = Color(0xFF4CAF50))

    }

    Spacer(Modifier.height(16.dp))
    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE0E0E0))
    Spacer(Modifier.height(16.dp))

    paymentSuccessDetailRow(
        icon = Icons.Outlined.Receipt,
        label = "订单号",
        value = orderNumber
    )

    Spacer(Modifier.height(12.dp))

    paymentSuccessDetailRow(
        icon = Icons.Outlined.Payment,
        label = "支付方式",
        value = paymentMethod
    )

    Spacer(Modifier.height(12.dp))

    // A null payTime still shows this row, with an empty value, and does not hide it.
    paymentSuccessDetailRow(
        icon = Icons.Outlined.AccessTime,
        label = "支付时间",
        value = payTime.orEmpty()
    )
}

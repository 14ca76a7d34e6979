/*
 * Fills the row of the pay-and-call-car button with one of two things. While an order is being
 * created, a payment is running or the price is being calculated, it shows a 24 dp white spinner.
 * Otherwise it shows the button's label.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CallCarButtonContent(
    paymentState: State<ShipmentFormState>
) {
    // The flags are read through shipmentStateOf on every recomposition, so the content swaps as
    // soon as any flag changes.
    val state = shipmentStateOf(paymentState)
    if (state.isCreatingOrder || state.isPaymentInProgress || state.isCalculatingPrice) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "支付并叫车",
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

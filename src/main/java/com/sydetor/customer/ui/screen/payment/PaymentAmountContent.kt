/*
 * Renders a centred, full-width block with two lines of text: a fixed label above the payment
 * amount, which is formatted to two decimals behind a currency prefix.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The amount is fixed when the object is built, and Content reads it directly, so showing a
 * different amount needs a new instance.
 */
class PaymentAmountContent(
    private val amount: Double
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "\u5b9e\u4ed8\u91d1\u989d",
                color = Color(0xFF666666),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "\u00a5" + String.format("%.2f", amount),
                color = Color(0xFFE53935),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }
}

/*
 * Shows the amount payable as a small caption above a large orange figure, with the currency sign
 * drawn smaller beside it. The amount is only formatted for display; nothing is computed here.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun ColumnScope.AmountCard(amount: Double) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = "应付金额",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary
        )
        Spacer(modifier = Modifier.height(4.dp))

        // Bottom alignment puts both texts on a shared bottom edge, and the 2dp bottom padding
        // lifts the smaller currency sign slightly relative to the large number.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = "¥",
                modifier = Modifier.padding(bottom = 2.dp),
                color = Color(0xFFFF6F00),
                style = MaterialTheme.typography.titleMedium
            )
            // "%.2f" rounds to two decimals, e.g. 12.5 becomes "12.50" and 3.456 becomes "3.46".
            // Kotlin's String.format uses the default locale, so the decimal separator follows the
            // device language.
            Text(
                text = String.format(
                    "%.2f",
                    amount
                ),
                color = Color(0xFFFF6F00),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

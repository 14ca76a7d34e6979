/*
 * Renders one radio option of a payment-type choice that shares a MutableState<String> with other
 * option cards. The row counts as selected when the state holds "RECEIVER_PAY". Tapping the radio
 * button writes that value, which recomposes every card reading the same state, so cards comparing
 * against other values turn off. When selected, the icon and label are tinted amber; otherwise
 * they use the secondary and primary text colors.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun ColumnScope.ReceiverPayCard(selectedPayType: MutableState<String>) {
    // This is an exact, case-sensitive string match, so any other value in the shared state leaves
    // this option unselected.
    val selected = selectedPayType.value == "RECEIVER_PAY"
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 使用 remember 包裹 lambda，避免每次重组都创建新实例
        val onClick = remember {
            { selectedPayType.value = "RECEIVER_PAY" }
        }
        // Only the radio button reacts to taps; the icon and label beside it are not clickable.
        // Tapping an already selected option just writes the same value again.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = Color(0xFFFFB300)),
        )
        Spacer(Modifier.width(12.dp))
        // The weighted column takes the row width left over after the radio button and the 12dp
        // gap.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.Home,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (selected) Color(0xFFFFB300) else AppColors.textSecondary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "收货人到付",
                    color = if (selected) Color(0xFFFF8F00) else AppColors.textPrimary,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

/*
 * Renders the other radio option of the payment-type choice, bound to a shared
 * MutableState<String> just as ReceiverPayCard is. It reads as selected when the state equals
 * "SHIPPER_PAY" and writes that value on tap. Placing it next to ReceiverPayCard with one shared
 * state therefore makes the two options mutually exclusive. When selected, the radio, icon and
 * label switch to the success color; when unselected, the icon and label fall back to the
 * secondary and primary text colors.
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
import androidx.compose.material.icons.filled.Person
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun ColumnScope.ShipperPayCard(selectedPayType: MutableState<String>) {
    // Compared by exact string equality, so any other value in the shared state leaves this card
    // unselected.
    val selected = selectedPayType.value == "SHIPPER_PAY"
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 使用 remember 包裹 lambda，避免每次重组都创建新实例
        val onClick = remember {
            { selectedPayType.value = "SHIPPER_PAY" }
        }
        // The remembered lambda sets the shared state, and every composable reading that state
        // recomposes with the new selection.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = AppColors.success),
        )
        Spacer(Modifier.width(12.dp))
        // Weighted so the label column fills the width left after the radio button and the 12dp
        // gap.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (selected) AppColors.success else AppColors.textSecondary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "我到付",
                    color = if (selected) AppColors.success else AppColors.textPrimary,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

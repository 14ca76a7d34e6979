/*
 * Renders one row of a payment-method picker for the "wechat" option, shown inside a caller's
 * Column, with a radio button, a 40dp icon and a two-line label. The caller holds the chosen
 * method key and passes it in as selected, and a tap hands "wechat" back through onSelect, so the
 * row keeps no state of its own.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.R
import app.theme.AppColors

@Composable
fun ColumnScope.WechatOptionCard(selected: String, onSelect: (String) -> Unit) {
    // Matches only the exact key "wechat", so any other value, including an empty string, leaves
    // the row unselected.
    val isSelected = selected == "wechat"
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the radio button takes clicks, not the whole row. remember keyed on onSelect reuses
        // the same lambda until the caller supplies a new onSelect.
        RadioButton(
            selected = isSelected,
            onClick = remember(onSelect) { { onSelect("wechat") } },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.success
            )
        )
        Spacer(modifier = Modifier.width(12.dp))

        Image(
            painter = painterResource(R.drawable.ic_wechat),
            contentDescription = "微信支付",
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))

        // The weighted column fills the width left after the fixed-size radio button, spacers and
        // 40dp icon, so longer text wraps within it.
        Column(modifier = Modifier.weight(1f, true)) {
            // The title uses the success color while selected, matching the radio button's
            // selectedColor rather than the primary color.
            Text(
                text = "微信支付",
                color = if (isSelected) AppColors.success else AppColors.textPrimary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            Text(
                text = "使用微信钱包支付",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

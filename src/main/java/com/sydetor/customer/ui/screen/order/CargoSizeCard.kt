/*
 * Shows a cargo item's maximum length, width and height side by side, with each value above its
 * label and two faint vertical dividers between them. Each raw value is converted to float,
 * divided by 100 and printed with two decimals. A missing value shows as "--" instead.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.CargoItem

// 货物长、宽、高（数值除以 100 后保留两位小数，缺失时显示 "--"）
@Composable
fun CargoSizeCard(cargoItem: CargoItem) {
    // SpaceEvenly leaves equal gaps between the three items and two dividers across the full
    // width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {

        // For example, a maxLength of 12345 gives 12345 / 100.0 = 123.45, shown as "123.45", and
        // 250 gives "2.50". A null value skips the let block, and the elvis operator yields "--".
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        DimensionItem(
            label = "长",
            value = cargoItem.maxLength?.let { String.format("%.2f", it.toFloat() / 100.0) } ?: "--"
        )

        // 中间的分割线
        VerticalDivider(
            modifier = Modifier.height(40.dp),
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
        )

        DimensionItem(
            label = "宽",
            value = cargoItem.maxWidth?.let { String.format("%.2f", it.toFloat() / 100.0) } ?: "--"
        )

        // This is the same 40 dp divider as the first, drawn at 30% of the outline colour's
        // opacity.
        VerticalDivider(
            modifier = Modifier.height(40.dp),
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
        )

        DimensionItem(
            label = "高",
            value = cargoItem.maxHeight?.let { String.format("%.2f", it.toFloat() / 100.0) } ?: "--"
        )

    }
}

/** One dimension: the value over its label. */
@Composable
private fun DimensionItem(label: String, value: String) {
    // Centring places the smaller label under the middle of its value.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value, style = MaterialTheme.typography.titleMedium)
        Text(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

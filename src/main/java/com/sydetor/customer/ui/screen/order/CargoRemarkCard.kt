/*
 * Shows a cargo item's remark as a row with a 20 dp info icon in the primary colour on the left.
 * Beside it, a column holds a fixed heading above the item's description text.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.CargoItem

// 货物备注：左侧图标，右侧标题和备注内容
@Composable
fun CargoRemarkCard(cargoItem: CargoItem) {
    // Top alignment keeps the icon level with the heading even when a long description wraps onto
    // several lines and makes the column taller.
    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.Top) {
        // The string argument is the icon's content description, which accessibility services read
        // aloud.
        Icon(Icons.Filled.Info, "备注", Modifier.size(20.dp), MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Column {
            // 备注标题
            Text(
                text = "货物备注",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null description becomes an empty string, so the heading still shows with nothing
            // under it and the card is not removed.
            Text(
                text = cargoItem.description.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }



    }
}

/*
 * Shows a scheduled-delivery row: a circular, lightly tinted icon beside a fixed title "预约送达" with
 * the caller's text beneath it. Colours and type sizes come from MaterialTheme, so the row follows
 * the active theme.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * text is shown as given under the fixed title, with no formatting; an empty string leaves only
 * the title with a blank line below.
 */
@Composable
fun OrderStatusText(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 状态图标
        Surface(
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
        ) {
            // A null contentDescription makes the icon decorative for accessibility, since the
            // title already states the meaning; Surface sizes to the icon, so the circle hugs it
            // with no padding.
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null
            )
        }

        // 订单信息
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The column's weight(1f) gives the text all width left after the icon and the 10 dp
            // gap.
            Text(
                text = "预约送达",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall
            )

            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

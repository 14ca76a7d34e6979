/*
 * Draws one report-reason row: a rounded icon tile, a title and subtitle column, and an optional
 * trailing check mark. The isSelected flag drives every visual switch, replacing fixed neutral
 * colors with the item's own color and a bolder title. ChatListItems creates one instance per card
 * and invokes it inside the Card content.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle

class ChatCardContent(
    val isSelected: Boolean,
    val message: ReportReasonItem
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // When selected, the tile background is the item color at alpha 0.15, so it shows as a
            // faint tint of that color rather than a solid block.
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(
                    if (isSelected) message.color.copy(0.15f)
                    else Color(0xFFEEEEEE)
                ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = message.icon, contentDescription = null, Modifier.size(24.dp),
                    if (isSelected) message.color else Color(0xFF666666)
                )
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column all the width left after the 44dp tile, the 14dp
            // spacer and the optional check icon, which pushes the check icon to the right edge.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text(
                    message.title,
                    color = if (isSelected) message.color else Color(0xFF333333),
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(message.subtitle, color = Color(0xFF888888), style = MaterialTheme.typography.bodySmall)
            }
            // The check icon is composed only when the row is selected, so unselected rows end at
            // the text column.
            if (isSelected)
                Icon(
                    imageVector = Icons.Default.CheckCircle, contentDescription = null, Modifier.size(24.dp),
                    message.color
                )
        }
    }
}

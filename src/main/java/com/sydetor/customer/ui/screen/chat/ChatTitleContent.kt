/*
 * Draws a compact heading row for one report reason: its icon and title, both in the item's own
 * color. Unlike ChatCardContent, it has no separate selected or unselected look.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ChatTitleContent(val message: ReportReasonItem) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The row fills the parent's width, but its content stays at the start edge because no
        // child is weighted.
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = message.icon, contentDescription = null, Modifier.size(20.dp), message.color)
            Spacer(Modifier.width(12.dp))
            // SemiBold sits between the Medium and Bold weights that ChatCardContent uses for
            // unselected and selected titles.
            Text(message.title, color = message.color, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        }
    }
}

/*
 * Renders a single warning line: a red error icon, then the text that getReportSubject returns for
 * the title state, in the same red.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

class ChatHeaderContent(val title: MutableState<String?>) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The row has padding but no fillMaxWidth, so it is only as wide as its icon and text.
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Default.Error, contentDescription = null, Modifier.size(18.dp),
                Color(0xFFE53935)
            )
            Spacer(Modifier.width(8.dp))
            // Because of !!, getReportSubject must return a non-null string whenever this is
            // composed; a null throws NullPointerException during composition.
            Text(
                title.getReportSubject()!!, color = Color(0xFFE53935),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/*
 * Renders a compact two-line address summary: the contact name and the phone joined by a space on
 * the first line, with the address below in smaller text. It has no badge, label, icon or click
 * handling, and the ColumnScope argument is not read.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.AddressWithContact

class AddressSummaryContent(
    val address: AddressWithContact
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp)) {
            // A null name becomes the same placeholder used by the full card, so the line reads as
            // the placeholder, a space, then the phone.
            Text(
                text = (address.contactName ?: "未命名") + " " + address.contactPhone,
                color = Color(0xFF1E293B),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = address.address,
                color = Color(0xFF64748B),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

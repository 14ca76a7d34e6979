/*
 * Renders one address as a padded card body: a header row with the contact name on the left and
 * the phone on the right, the address text 8dp below, and a bottom row that shows a chip only for
 * the default address. All values come from the single AddressWithContact passed to the
 * constructor, so showing a different address means building a new instance.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址卡片内容：联系人、电话、地址以及默认地址标记
 */
internal class AddressCardContent(
    private val contact: AddressWithContact
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // SpaceBetween pushes the name and phone to opposite edges, and CenterVertically keeps
            // them level even though the name uses the larger titleMedium style.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contactName falls back to fixed placeholder text, so the header is never
                // blank.
                Text(
                    text = contact.contactName ?: "未设置姓名",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = contact.contactPhone,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = contact.address,
                style = MaterialTheme.typography.bodyMedium
            )
            // The End arrangement right-aligns the chip; for a non-default address this row is
            // still emitted but holds nothing.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                if (contact.isDefault) {
                    AssistChip(
                        onClick = {},
                        label = { Text("默认") },
                        modifier = Modifier.padding(end = 4.dp)
                    )
                }
            }
        }
    }
}

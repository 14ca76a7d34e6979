/*
 * Renders one address as a card body: a top row with the contact name, the phone and an optional
 * default badge on the left and an edit button on the right, then a location pin beside the
 * address text and an optional label line. The class keeps its three values from construction and
 * draws them when invoked as a composable. The ColumnScope argument is never read, so where the
 * card sits is left to the caller's layout. The edit button is the only clickable element, and
 * this code keeps no state of its own.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.data.model.AddressWithContact

/**
 * isDefault only decides whether the badge is drawn, and onClick is handed straight to the edit
 * button, so it runs on a tap and never during composition.
 */
class AddressCardContent2(
    val isDefault: Boolean,
    val address: AddressWithContact,
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            // SpaceBetween pushes the edit button to the right edge, while the weighted left group
            // takes whatever width the button leaves.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets a long name or phone use the leftover width instead of squeezing
                // the edit button out of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A null contactName falls back to a fixed placeholder text, so the
                            // first line is never blank; contactPhone is shown with no fallback.
                            Text(
                                text = address.contactName ?: "未命名",
                                color = Color(0xFF1E293B),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = address.contactPhone,
                                color = Color(0xFF64748B),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        // The badge and the 4 dp gap above it are drawn only for the default
                        // address, so other cards are that much shorter.
                        if (isDefault) {
                            Spacer(modifier = Modifier.height(4.dp))
                            Box(
                                modifier = Modifier
                                    .background(
                                        Color(0xFF6366F1),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            ) {
                                Text(
                                    text = "默认",
                                    color = Color.White,
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                }
                Row {
                    // The 32 dp button gives a larger touch area around the 16 dp icon it holds.
                    IconButton(
                        onClick = onClick,
                        modifier = Modifier.size(32.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF757D8B)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.Top) {
                // size comes before padding, so the pin is drawn in the remaining 18 dp below a 2
                // dp offset, which nudges it down toward the first 20 sp line of the address text.
                Icon(
                    imageVector = Icons.Outlined.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).padding(top = 2.dp),
                    tint = Color(0xFF94A3B8)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = address.address,
                        color = Color(0xFF475569),
                        style = MaterialTheme.typography.bodyMedium,
                        lineHeight = 20.sp
                    )
                    // Copying the label to a local lets the null check smart-cast it to a non-null
                    // String for Text; a null label and an empty label both skip the line.
                    val label = address.label
                    if (!label.isNullOrEmpty()) {
                        Text(
                            text = label,
                            color = Color(0xFF64748B),
                            style = MaterialTheme.typography.bodyMedium,
                            lineHeight = 20.sp
                        )
                    }
                }
            }
        }
    }
}

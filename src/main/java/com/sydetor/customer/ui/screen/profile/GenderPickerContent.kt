/*
 * Shows three stacked option rows, each with a radio button, an icon and a text label, and reports
 * a tap on any row by passing that row's code to onSelect. The class keeps no state of its own.
 * The marked row comes only from the selectedIndex given when it is built, so the caller must
 * supply a new index after onSelect for the mark to move. Codes run 1, 2, then 0 from top to
 * bottom, and any other index leaves all three radio buttons unmarked.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Female
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Male
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

// selectedIndex: 1 = male, 2 = female, 0 = not disclosed
class GenderPickerContent(
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
) {
    /**
     * Because invoke is a composable operator, a built instance is called like a function inside a
     * composition, for example GenderPickerContent(index, handler)().
     */
    @Composable
    operator fun invoke() {
        // dpPad sets the horizontal row padding, the gaps between radio, icon and label, and the
        // corner radius of the click clip, so changing it moves all of these together.
        val dpPad = 8.dp
        // dpVPad only sets each row's vertical padding, which makes the touch area taller.
        val dpVPad = 12.dp
        Column {
            // Modifier order matters here. The clip comes before clickable, so the press ripple
            // stays inside the rounded corners. The padding comes after clickable, so the padded
            // space still counts as part of the touch area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dpPad))
                    .clickable { onSelect(1) }
                    .padding(horizontal = dpPad, vertical = dpVPad),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row and its radio button both call onSelect with the same code. A tap on the
                // button itself therefore reports the same value as a tap anywhere else in the
                // row.
                RadioButton(selected = selectedIndex == 1, onClick = { onSelect(1) })
                Spacer(modifier = Modifier.width(dpPad))
                // A null contentDescription marks the icon as decorative, so only the text label
                // describes the row.
                Icon(
                    imageVector = Icons.Filled.Male,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(dpPad))
                Text(text = "\u7537", style = MaterialTheme.typography.bodyLarge)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dpPad))
                    .clickable { onSelect(2) }
                    .padding(horizontal = dpPad, vertical = dpVPad),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selectedIndex == 2, onClick = { onSelect(2) })
                Spacer(modifier = Modifier.width(dpPad))
                Icon(
                    imageVector = Icons.Filled.Female,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(dpPad))
                Text(text = "\u5973", style = MaterialTheme.typography.bodyLarge)
            }
            // This last row reports 0, so an index of 0 marks the bottom row rather than the top
            // one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dpPad))
                    .clickable { onSelect(0) }
                    .padding(horizontal = dpPad, vertical = dpVPad),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selectedIndex == 0, onClick = { onSelect(0) })
                Spacer(modifier = Modifier.width(dpPad))
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(dpPad))
                Text(text = "\u4fdd\u5bc6", style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

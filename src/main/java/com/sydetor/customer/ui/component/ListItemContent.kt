/*
 * Draws one date tile in a lazy list: it looks up the DateOption at the given index and shows its
 * label over its sub-label inside a clickable rounded surface. Selection is tracked by the
 * option's offset, not by its place in the list, so selectedIndex and the callback argument both
 * use offsets. The selected tile switches to primary colours and bold text, and the other tiles
 * stay muted.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.ui.address.dateLabelStyle

internal class ListItemContent(
    private val items: List<DateOption>,
    private val selectedIndex: Int,
    private val callback: Function1<Int, Unit>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // This compares against offset, not index. With offsets 3, 4, 5 at positions 0, 1, 2 and
        // selectedIndex 4, the tile at position 1 is highlighted.
        val isSelected = selectedIndex == item.offset
        // The click reports the offset, so the caller's next selectedIndex matches what isSelected
        // checks. The tile is a fixed 56 by 56 dp, and unselected tiles use surfaceVariant at 60%
        // alpha.
        Surface(
            onClick = { callback(item.offset) },
            modifier = Modifier.width(56.dp).height(56.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
        ) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = item.label,
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.dateLabelStyle
                )
                // The sub-label uses a fixed 10 sp size and a dimmer alpha than the label: 0.8 on
                // primary when selected, otherwise 0.7 on surface.
                Text(
                    text = item.subLabel,
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f) else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    fontSize = 10.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

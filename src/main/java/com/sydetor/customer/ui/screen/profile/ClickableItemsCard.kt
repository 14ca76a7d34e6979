/*
 * Lays out a full-width column with 20 dp of vertical padding and one quick-action row per entry
 * in items, kept in list order. Each row's click sends the ProfileState paired with that entry to
 * onClick. An empty list leaves just the padded, empty column.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.screen.profile.ProfileState

// 可点击的列表项卡片内容：逐项显示图标与标签，点击时回调对应的 ProfileState
class ClickableItemsCard(
    private val items: List<Triple<ImageVector, String, ProfileState>>,
    private val onClick: (ProfileState) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Destructures each Triple into icon, label and state. Each row's lambda captures its
            // own state, so a click reports that row's entry and not the last one.
            items.forEach { (icon, label, item) ->
                quickActionItemWithDefaults(
                    icon = icon,
                    label = label,
                    onClick = { onClick(item) }
                )
            }
        }
    }
}

/*
 * Emits one Tab per (tab, label) pair. Selection is decided by list position: only the entry at
 * selectedIndex is selected and bold, and an out-of-range index leaves every tab unselected. A
 * click reports the OrderTab itself, not its index.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class OrderItemsContent(
    private val items: List<Pair<OrderTab, String>>,
    private val selectedIndex: Int,
    private val onTabSelected: (OrderTab) -> Unit
) {
    @Composable
    operator fun invoke() {
        items.forEachIndexed { index, (tab, label) ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(tab) },
                text = {
                    Text(label, fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.titleSmall)
                }
            )
        }
    }
}

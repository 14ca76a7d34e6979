package com.sydetor.customer.ui.screen.order

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable

internal class OrderItemsContent(
    private val items: List<Pair<OrderTab, String>>,
    private val selectedIndex: Int,
    private val onTabSelected: (OrderTab) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Selection is positional: only the tab whose index equals selectedIndex is selected, and
        // an out-of-range index selects none.
        items.forEachIndexed { index, (tab, label) ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(tab) },
                text = {
                    LabelText(index, selectedIndex, label)
                }
            )
        }
    }
}

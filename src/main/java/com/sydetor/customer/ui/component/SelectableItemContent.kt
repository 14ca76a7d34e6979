/*
 * Renders one quick-time option as a card through quickOptionCard, marking it selected and
 * forwarding clicks to onSelect.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SelectableItemContent(
    private val items: List<QuickTimeOption>,
    private val selected: QuickTimeOption?,
    private val onSelect: (QuickTimeOption) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Matching by id means another instance with the same id still counts as selected, and a
        // null selection highlights no card.
        val isSelected = selected?.id == item.id
        quickOptionCard(option = item, selected = isSelected, onClick = { onSelect(item) })
    }
}

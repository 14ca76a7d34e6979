package com.sydetor.customer.ui.component

import androidx.compose.foundation.lazy.LazyListState

private class ScrollToPageSuspend(
    private val state: LazyListState,
    private val items: List<String>,
    private val index: Int,
    private val onIndexChange: (Int) -> Unit
) {
    suspend operator fun invoke() {
        // Once scrolling has stopped, the first visible item becomes the selection
        if (!state.isScrollInProgress) {
            // items must be non-empty: coerceIn throws when the upper bound (size - 1) is below 0.
            val newIndex = state.firstVisibleItemIndex.coerceIn(0, items.size - 1)
            // Only reports a real change, so a settled list at the current index triggers no
            // callback.
            if (newIndex != index) onIndexChange(newIndex)
        }
    }
}

/*
 * Starts an animated scroll to the stored index, but only when the list is not already scrolling.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollPagerSuspend(private val state: LazyListState, private val scope: CoroutineScope, private val index: Int) {
    suspend operator fun invoke() {
        if (!state.isScrollInProgress) {
            // The scroll runs in the given scope, so invoke returns without waiting for the
            // animation.
            scope.launch { state.animateScrollToItem(index) }
        }
    }
}

package com.sydetor.customer.ui.component

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs owner.animateScrollToItem(i) as a suspend block; the scope is unused.
 */
class RefreshCoroutine(val owner: LazyListState, val i: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.animateScrollToItem(i)
    }
}

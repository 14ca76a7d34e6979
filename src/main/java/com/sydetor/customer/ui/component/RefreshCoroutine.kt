package com.sydetor.customer.ui.component

import A.H_2
import kotlinx.coroutines.CoroutineScope

/**
 * Runs H_2.k(owner, i) as a suspend block; the scope is unused.
 */
class RefreshCoroutine(val owner: H_2, val i: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        H_2.k(owner, i)
    }
}

/*
 * Press handler for detectTapGestures. It calls setPremiumCardSelected with true when the pointer
 * goes down, suspends until release or gesture cancellation, then calls it with false. The press
 * offset is ignored.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

class OrderLoadingCollector(
    private val state: MutableState<Boolean>
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(
        scope: PressGestureScope,
        offset: Offset,
    ) {
        setPremiumCardSelected(state, true)
        // The Boolean telling release from cancellation is dropped, so the flag is reset either
        // way.
        scope.tryAwaitRelease()
        setPremiumCardSelected(state, false)
    }
}

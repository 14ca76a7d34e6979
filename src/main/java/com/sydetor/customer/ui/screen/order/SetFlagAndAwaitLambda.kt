/*
 * Press handler that raises flag on press and lowers it when the press ends.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class SetFlagAndAwaitLambda(private val flag: MutableState<Boolean>) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        flag.value = true
        // tryAwaitRelease returns false on cancellation, but the result goes unchecked, so a
        // cancelled press also resets flag.
        scope.tryAwaitRelease()
        flag.value = false
    }
}

/*
 * Press handler that keeps flag true only while a press lasts.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class SetAltFlagAndAwaitLambda(private val flag: MutableState<Boolean>) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        flag.value = true
        // Suspends until the pointer is released or the press is cancelled. The Boolean result is
        // ignored, so flag resets in both cases.
        scope.tryAwaitRelease()
        flag.value = false
    }
}

/*
 * Pointer-input handler that runs tap detection with no double-tap or long-press callback, so taps
 * are detected and consumed with no effect. It must run inside a PointerInputScope, as
 * Modifier.pointerInput provides.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class SearchLaunchEffect {
    companion object {
        // No-op handler; the gesture is consumed without any action.
        private fun emptyAction(event: Offset) = Unit
    }

    suspend operator fun PointerInputScope.invoke() {
        detectTapGestures(null, null) { emptyAction(it) }
    }
}

package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class DragOffsetLambda(
    private val startX: Float,
    private val maxX: Float,
    private val onOffset: (Float) -> Unit
) : suspend (PointerInputScope) -> Unit {
    /**
     * Steps are not accumulated. With startX 40 and maxX 100, a step of 80 reports 100 and -50
     * reports 0.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // Each drag step reports the start position plus the step, clamped to [0, maxX]
        scope.detectDragGestures { _, dragAmount ->
            onOffset((dragAmount.x + startX).coerceIn(0.0f, maxX))
        }
    }
}

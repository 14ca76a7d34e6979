package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class DragOffsetLambda(
    private val startX: Float,
    private val maxX: Float,
    private val onOffset: (Float) -> Unit
) : suspend (PointerInputScope) -> Unit {
    /**
     * Steps are accumulated from startX. With startX 40 and maxX 100, a step of 80 reports 100,
     * then a step of -50 reports 50.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        var offsetX = startX
        // Each drag step moves the offset on by the step, clamped to [0, maxX]
        scope.detectDragGestures { _, dragAmount ->
            offsetX = (dragAmount.x + offsetX).coerceIn(0.0f, maxX)
            onOffset(offsetX)
        }
    }
}

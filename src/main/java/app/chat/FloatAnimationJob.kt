/*
 * Turns pinch and drag gestures into a zoom and pan held in three MutableState values that a
 * caller shares and reads. Invoking the PointerInputScope extension runs detectTransformGestures,
 * which passes every gesture step to applyAnimationStep. Each step updates the scale first and
 * then clamps both offsets to limits derived from that new scale. The centroid and rotation of the
 * gesture are ignored.
 */
package app.chat

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class FloatAnimationJob(
    private val scale: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) {
    suspend operator fun PointerInputScope.invoke() {
        detectTransformGestures { centroid, pan, zoom, rotation ->
            applyAnimationStep(this, scale, offsetX, offsetY, centroid, pan, zoom, rotation)
        }
    }

    companion object {
        fun applyAnimationStep(
            pointerScope: PointerInputScope,
            scale: MutableState<Float>,
            offsetX: MutableState<Float>,
            offsetY: MutableState<Float>,
            @Suppress("UNUSED_PARAMETER") centroid: Offset,
            pan: Offset,
            zoom: Float,
            @Suppress("UNUSED_PARAMETER") rotation: Float
        ) {
            // The zoom compounds across steps: starting at 1, a zoom of 2 gives 2, and a second
            // zoom of 2 gives 4, which is clamped to 3.
            scale.value = (scale.value * zoom).coerceIn(0.5f, 3.0f)

            // The content may only be moved as far as the zoomed content overhangs the bounds
            val maxOffsetX = pointerScope.size.width * (scale.value - 1).coerceAtLeast(0f) / 2
            val maxOffsetY = pointerScope.size.height * (scale.value - 1).coerceAtLeast(0f) / 2

            // The offsets are clamped after the new scale is known, so zooming out also pulls an
            // existing pan back inside. For example, a width of 1000 at scale 2 allows ±500, while
            // at scale 1 or below both limits are 0 and the content stays centred.
            val newOffsetX = offsetX.value + pan.x
            offsetX.value = newOffsetX.coerceIn(-maxOffsetX, maxOffsetX)
            val newOffsetY = offsetY.value + pan.y
            offsetY.value = newOffsetY.coerceIn(-maxOffsetY, maxOffsetY)
        }
    }
}

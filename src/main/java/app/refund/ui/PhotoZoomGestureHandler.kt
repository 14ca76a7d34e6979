/*
 * Drives pinch zoom and pan for a photo by writing three shared MutableState values from a
 * transform-gesture listener, which a composable reading them can apply as scale and translation.
 * invoke needs a PointerInputScope, so it runs inside a pointerInput block and suspends while that
 * block listens for gestures. Each gesture event updates zoom first, so the pan limits are
 * computed from the new scale.
 */
package app.refund.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 图片缩放手势处理（使用 detectTransformGestures 监听多指缩放手势）
 * 功能：支持双指缩放、放大后拖拽移动
 */
class PhotoZoomGestureHandler(
    private val zoom: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        with(scope) {
            detectTransformGestures(
                onGesture = { centroid, pan, zoomFact, _ ->
                    println("SimplePhotoFullScreenDialog: 缩放手势 - zoom=$zoomFact")
                    
                    // 更新缩放，限制在 0.5 到 5 倍之间
                    val newScale = (zoom.value * zoomFact).coerceIn(0.5f, 5f)
                    if (newScale != zoom.value) {
                        zoom.value = newScale
                        println("SimplePhotoFullScreenDialog: 缩放更新到 ${zoom.value}")
                    }
                    
                    // 图片被放大时才允许平移
                    if (zoom.value > 1f) {
                        // 处理图片平移，偏移量限制在放大后超出容器的范围内
                        val containerSize = scope.size
                        // Half the overflow past the container: at width 1000 px and zoom 3, maxX
                        // = 1000 × 2 / 2 = 1000, so offsetX stays within ±1000.
                        val maxX = (containerSize.width * (zoom.value - 1f)) / 2f
                        val maxY = (containerSize.height * (zoom.value - 1f)) / 2f
                        
                        offsetX.value = (offsetX.value + pan.x).coerceIn(-maxX, maxX)
                        offsetY.value = (offsetY.value + pan.y).coerceIn(-maxY, maxY)
                    } else {
                        // 图片未放大时重置位置
                        offsetX.value = 0f
                        offsetY.value = 0f
                    }
                }
            )
        }
    }
}

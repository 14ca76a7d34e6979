/*
 * Runs one item's delayed swap animation: it waits index × 100 ms, then starts fadeOutAnim towards
 * 0 and fadeInAnim towards 1 together in the given scope. Using increasing indexes makes items
 * start one after another, e.g. 0, 100, 200 ms.
 */
package com.sydetor.customer.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 创建动画函数
class StaggeredAnimationLambda(
    private val index: Int,
    private val fadeOutAnim: Animatable<Float, AnimationVector1D>,
    private val fadeInAnim: Animatable<Float, AnimationVector1D>
) {
    /**
     * Returns right after the delay and the two launches, not when the animations end; index 3
     * returns after about 300 ms while both keep running in scope. The spring has no bounce, and
     * the fade-in tween lasts 300 ms.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // 错峰开始动画
        delay(index * 100L)
        scope.launch {
            fadeOutAnim.animateTo(
                targetValue = 0f,
                animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy)
            )
        }
        scope.launch {
            fadeInAnim.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 300
                )
            )
        }
    }
}

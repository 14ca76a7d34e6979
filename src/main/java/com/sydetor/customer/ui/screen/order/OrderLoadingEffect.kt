/*
 * Runs tap detection inside a pointer input scope. Every press runs an OrderLoadingCollector over
 * selected, and only a completed tap calls onClick. invoke stays suspended for as long as
 * detectTapGestures keeps listening.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class OrderLoadingEffect(
    private val onClick: () -> Unit,
    private val selected: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
            scope.detectTapGestures(
                onPress = OrderLoadingCollector(selected),
                onTap = { onClick() }
            )
        }
}

/*
 * Provides a pointer-input extension whose empty tap handler absorbs taps on the element it is
 * applied to.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class ProfileLoadEffect {
    // 以空的 onTap 消费点击事件，防止点击穿透
    suspend fun PointerInputScope.consumeTaps() {
        detectTapGestures(onTap = { })
    }
}

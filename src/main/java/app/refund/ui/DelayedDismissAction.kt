/*
 * Hides the notice through RefundScreens.setNoticeVisible, waits, then dismisses.
 */
package app.refund.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 延迟关闭动作
 * 功能：先将状态置为 false，300 毫秒后回调 onDismiss
 */
class DelayedDismissAction(
    private val onDismiss: () -> Unit,
    private val loading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        RefundScreens.setNoticeVisible(loading, false)
        // Cancellation during this delay throws, so onDismiss is not called.
        delay(300)
        onDismiss()
    }
}

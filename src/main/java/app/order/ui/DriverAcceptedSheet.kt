/*
 * Wraps a driver-accepted event in a composable sheet that hands the event, a close action and the
 * selection callback to ShowOrderSuccess.showMainContent, which draws the layout.
 */
package app.order.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class DriverAcceptedSheet(
    private val event: DriverAcceptedEvent,
    private val hapticFeedback: HapticFeedback,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) {
    /**
     * The close lambda is remembered with hapticFeedback and onDismiss as keys, so it is rebuilt
     * only when either of them changes.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Give haptic feedback before dismissing
        val onClose = remember(hapticFeedback, onDismiss) {
            {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onDismiss()
            }
        }
        ShowOrderSuccess.showMainContent(event, onClose, onSelect)
    }
}

package dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.order.ui.DriverAcceptedEvent
import app.order.ui.DriverAcceptedSheet
import tts.TtsManager

/**
 * The global driver-accepted popup over whatever screen is open. The acceptance itself is spoken
 * by the order-status voice announcement, so [ttsManager] is only held here, not used to speak
 * again. [onResult] receives the order id when the user goes on to the order.
 */
@Composable
fun showAcceptedDialog(
    event: DriverAcceptedEvent,
    ttsManager: TtsManager?,
    onDismiss: () -> Unit,
    onResult: ((String) -> Unit)?,
) {
    val haptic = LocalHapticFeedback.current
    val visible = remember(event) { MutableTransitionState(false).apply { targetState = true } }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AnimatedVisibility(visibleState = visible, enter = fadeIn() + scaleIn(initialScale = 0.8f)) {
            DriverAcceptedSheet(event, haptic, onDismiss) { orderId -> onResult?.invoke(orderId) }(this)
        }
    }
}

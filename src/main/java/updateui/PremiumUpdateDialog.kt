package updateui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.refund.ui.PremiumUpdateInfo
import app.refund.ui.animatedVisibilityContent

/**
 * The app-update dialog shown over the whole app while [showDialog] is set. A forced update, or
 * one already downloading ([downloadProgress] not null), cannot be put off: back, outside taps and
 * the later button are then off.
 */
@Composable
fun PremiumUpdateDialog(
    showDialog: Boolean,
    updateInfo: PremiumUpdateInfo,
    onUpdateClick: () -> Unit,
    onDismiss: () -> Unit,
    downloadProgress: Float?,
) {
    if (!showDialog) return
    val dismissible = !updateInfo.forceUpdate && downloadProgress == null
    Dialog(
        onDismissRequest = { if (dismissible) onDismiss() },
        properties = DialogProperties(dismissOnBackPress = dismissible, dismissOnClickOutside = dismissible, usePlatformDefaultWidth = false),
    ) {
        val visible = remember { MutableTransitionState(false).apply { targetState = true } }
        AnimatedVisibility(
            visibleState = visible,
            enter = fadeIn() + scaleIn(initialScale = 0.9f),
            content = animatedVisibilityContent(updateInfo, downloadProgress, LocalHapticFeedback.current, onUpdateClick, onDismiss),
        )
    }
}

/*
 * Builds the content lambda for an AnimatedVisibility block that shows PremiumUpdateDialog, with
 * the two selection callbacks wrapped so each plays a haptic cue before it runs. The wrappers are
 * remembered and keyed on the feedback handler and their own callback, so they are rebuilt only
 * when one of those changes.
 */
package app.refund.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp

/**
 * Returns a composable lambda instead of composing directly, so a caller can pass it as
 * AnimatedVisibility content with info and progress captured from this call.
 */
internal fun animatedVisibilityContent(
    info: PremiumUpdateInfo,
    progress: Float?,
    selectionHandler: HapticFeedback,
    onDefaultSelected: () -> Unit,
    onAlternateSelected: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val selectSecondary = remember(selectionHandler, onDefaultSelected) {
        {
            // Feedback is performed before the callback runs; this path uses LongPress while
            // selectMinimum uses TextHandleMove.
            selectionHandler.performHapticFeedback(HapticFeedbackType.LongPress)
            onDefaultSelected()
        }
    }
    val selectMinimum = remember(selectionHandler, onAlternateSelected) {
        {
            selectionHandler.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            onAlternateSelected()
        }
    }
    // Consumes clicks on the dialog area without a ripple
    PremiumUpdateDialog(
        info,
        progress,
        selectSecondary,
        selectMinimum,
        Modifier.padding(horizontal = 24.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember { {} }
        )
    )
}

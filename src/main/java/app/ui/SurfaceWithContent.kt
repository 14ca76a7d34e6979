/*
 * Lays out a dialog-style surface. On each invoke it wraps the dismiss and confirm buttons in a
 * ThreeSlotContent of variant 1 and reads the button label color from DialogColorTokens. It then
 * passes both, with the stored icon, title, text, shape, container color, elevation and slot
 * colors, to OutlinedSurface. Composition is skipped when the changed bits and composer allow it.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Shape
import tokens.DialogColorTokens

class SurfaceWithContent(
    val icon: ComposableLambda?,
    val title: Function2<Composer, Int, Unit>,
    val text: ComposableLambda,
    val shape: Shape,
    val containerColor: Long,
    val tonalElevation: Float,
    val iconColor: Long,
    val titleColor: Long,
    val textColor: Long,
    val dismissButton: ComposableLambda?,
    val confirmButton: ComposableLambda,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            // Variant 1 places the buttons in a DialogFlowRow with the button spacings; the
            // dismiss button, if present, comes before the confirm button.
            val buttons = g0.b_2.c(1163543932, ThreeSlotContent(dismissButton, confirmButton, 1), composer)
            val buttonContentColor = colorFromToken(DialogColorTokens.buttonLabelColor(), composer)
            OutlinedSurface(
                buttons,
                null,
                icon,
                title,
                text,
                shape,
                containerColor,
                tonalElevation,
                buttonContentColor,
                iconColor,
                titleColor,
                textColor,
                composer,
                6
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

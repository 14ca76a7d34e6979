/*
 * Shows PhotoCardScreen.Content with the captured action and a Modifier built from
 * Dimensions.inset().
 */
package app.ui

import androidx.compose.ui.Modifier

class PaymentLaunchEvent(
    private val uiState: PhotoCardUiState,
    private val action: PhotoCardAction,
): Function2<Y.k_2, Int, Unit> {

    override fun invoke(composer: Y.k_2, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            // Value and count are read on each invocation rather than captured, so every run uses
            // the state's current data.
            val value = uiState.value()
            val count = uiState.count()
            val modifier = androidx.compose.foundation.layout.f_2.h(Modifier, Dimensions.inset())
            PhotoCardScreen.Content(value, count, action, modifier, composer, 27648)
        }
    }

}

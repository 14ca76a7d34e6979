/*
 * Holds every argument of one Card call so that the call can be replayed through the Function2
 * interface. The composer comes from the caller, while the defaults value passes through
 * unchanged.
 */
package app.ui

import androidx.compose.ui.Modifier

// Re-runs Card with the captured arguments and updated change flags.
class ButtonLambda(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val shape: r0.o0_2,
    private val colors: SettingsUiState,
    private val elevation: ButtonElevation,
    private val interactionSource: u.i_2?,
    private val contentPadding: y.j_2,
    private val content: g0.a_2,
    private val changedFlags: Int,
    private val defaults: Int,
): Function2<Y.k_2, Int, Unit> {

    override fun invoke(composer: Y.k_2, changed: Int) {
        // Bit 0 is forced on before conversion, so captured flags of 6 become 7. The incoming
        // changed value plays no part here.
        val flags = Y.F0_2.a(changedFlags or 1)
        Card(
            onClick,
            modifier,
            enabled,
            shape,
            colors,
            elevation,
            interactionSource,
            contentPadding,
            content,
            composer,
            flags,
            defaults,
        )
    }

}

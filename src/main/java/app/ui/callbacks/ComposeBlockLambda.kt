/*
 * Wraps a full set of text field arguments in a two-argument composable lambda, so the call to
 * TextFieldComposables.textField can run later with whatever composer the caller supplies.
 */
package app.ui.callbacks

import kotlin.jvm.internal.Lambda

/**
 * Every property is passed to textField in declaration order, with the composer inserted before
 * the final value.
 */
class ComposeBlockLambda(
    val label: String,
    val onValueChange: Function1<String, Unit>,
    val modifier: androidx.compose.ui.d_2,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: R0.O_2,
    val keyboardOptions: TextFieldOptions,
    val keyboardActions: TextFieldActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val interactionSource: X0.U_2,
    val colors: NoReceiverLambda,
    val cursorBrush: y.j_2,
    val decorationBox: r0.p0_2,
    val contentPadding: g0.a_2,
    flags: Int
) : Lambda<Unit>(2), Function2<Y.k_2, Int, Unit> {

    override fun invoke(composer: Y.k_2, changed: Int) {
        // The last argument to textField is computed from Y.F0_2.a(1) on each invocation.
        val updated = Y.F0_2.a(1)
        TextFieldComposables.textField(
            label,
            onValueChange,
            modifier,
            enabled,
            readOnly,
            textStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            minLines,
            interactionSource,
            colors,
            cursorBrush,
            decorationBox,
            contentPadding,
            composer,
            updated
        )
    }
}

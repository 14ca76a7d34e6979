/*
 * Captures every argument of an outlined input field, along with its changed and default flags,
 * and replays them as a single OutlinedInputField call when invoked as a composable function. The
 * flags come from construction, not from invoke's changed argument. The first set has its lowest
 * bit ORed in, and both sets pass through updateChangedFlags. The defaults mask is forwarded
 * unchanged.
 */
package app.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldWrapper(
    val value: String,
    val onValueChange: Function1<String, Unit>,
    val modifier: Modifier,
    val enabled: Boolean,
    val textStyle: TextStyle,
    val leadingContent: ComposableLambda,
    val trailingContent: ComposableLambda,
    val placeholder: ComposableLambda,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val shape: Shape,
    val colors: TextFieldColors,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        OutlinedInputField(
            value,
            onValueChange,
            modifier,
            enabled,
            textStyle,
            leadingContent,
            trailingContent,
            placeholder,
            visualTransformation,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            minLines,
            shape,
            colors,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
            defaults
        )
    }
}

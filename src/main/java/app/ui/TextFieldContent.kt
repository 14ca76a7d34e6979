/*
 * Renders a text field body. It widens the caller's modifier with the theme's minimum width and
 * height, and takes a solid cursor brush from the field colors. It wraps a TextFieldDecoration
 * holding the value, state flags, slots, shape and colors as the decoration box. These, with the
 * stored value, change callback, keyboard settings and line limits, go to G.m_2.b.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import support.ComposeSupport

class TextFieldContent(
    val modifier: Modifier,
    val colors: TextFieldColors,
    val value: String,
    val onValueChange: Function1<String, Unit>,
    val enabled: Boolean,
    val textStyle: TextStyle,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val visualTransformation: VisualTransformation,
    val interactionSource: MutableInteractionSource?,
    val leadingContent: ComposableLambda,
    val trailingContent: ComposableLambda,
    val supportingContent: ComposableLambda,
    val shape: Shape,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the previous output.
        if ((changed and 3) != 2 || !composer.skipping) {
            ComposeSupport.loadString(composer, 2131689568)
            // defaultMinSize applies each minimum only when the incoming minimum constraint for
            // that axis is zero.
            val minSizeModifier = modifier.defaultMinSize(
                minWidth = Dp(AppTheme.minWidth()),
                minHeight = Dp(AppTheme.minHeight())
            )
            // The cursor color is read once per composition with false as its argument and wrapped
            // as a single-color brush.
            val cursorBrush = SolidColor(Color(colors.cursorColor(false)))
            // The decoration receives the same value, interaction source and visual transformation
            // as the field, so what it shows stays consistent with the edited text.
            val decorationBox = g0.b_2.c(
                -288211827,
                TextFieldDecoration(
                    value,
                    enabled,
                    singleLine,
                    visualTransformation,
                    interactionSource,
                    leadingContent,
                    trailingContent,
                    supportingContent,
                    shape,
                    colors
                ),
                composer
            )
            G.m_2.b(
                value,
                onValueChange,
                minSizeModifier,
                enabled,
                false,
                textStyle,
                keyboardOptions,
                keyboardActions,
                singleLine,
                maxLines,
                minLines,
                visualTransformation,
                null,
                interactionSource,
                cursorBrush,
                decorationBox,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

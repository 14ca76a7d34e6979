/*
 * Holds a modifier, thickness and color and, when invoked as a composable function, draws an
 * AppDivider with them. The changed flags given to invoke are replaced by a fixed value run
 * through updateChangedFlags.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SurfaceSlotContent(
    val modifier: Modifier,
    val thickness: Float,
    val color: Long,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AppDivider(
            modifier = modifier,
            thickness = thickness,
            color = color,
            composer = composer,
            changed = updateChangedFlags(7)
        )
    }
}

/*
 * Holds the arguments for a bottom bar container and, when invoked as a composable function,
 * passes them to BottomNavBar.LinearIndicatorContent with the invoking composer. The changed flags
 * given to invoke are not forwarded; the call instead uses a fixed value run through
 * updateChangedFlags.
 */
package app.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class IndicatorContent(
    val modifier: Modifier.Companion,
    val containerColor: Long,
    val contentColor: Long,
    val tonalElevation: Float,
    val windowInsets: WindowInsets,
    val content: ComposableLambda,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        BottomNavBar.LinearIndicatorContent(
            modifier,
            containerColor,
            contentColor,
            tonalElevation,
            windowInsets,
            content,
            composer,
            updateChangedFlags(196609)
        )
    }
}

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class ThreeSlotContent(
    val leading: ComposableLambda?,
    val content: ComposableLambda,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Variants 0 and 2 emit the optional leading slot and then content. Variant 1 and every other
     * value wrap a nested ThreeSlotContent in a DialogFlowRow. For example, variant 1 nests
     * variant 0 with ButtonsMainAxisSpacing, while variant 3 falls to the last branch and nests
     * variant 2 with DialogSpacing values.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The replaceable group gives the nullable leading slot its own group, so
                    // content keeps a stable slot position whether leading is present or null.
                    composer.startReplaceableGroup(1497073862)
                    leading?.invoke(composer, 0)
                    composer.endReplaceableGroup()
                    content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The nested variant-0 instance reuses the same leading and content, so the
                    // row holds leading first, then content.
                    DialogFlowRow(
                        ButtonsMainAxisSpacing,
                        ButtonsCrossAxisSpacing,
                        g0.b_2.c(1887135077, ThreeSlotContent(leading, content, 0), composer),
                        composer,
                        438
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Same pattern as variant 0 under a different group key, so the two variants
                    // never share slot groups.
                    composer.startReplaceableGroup(-779485335)
                    leading?.invoke(composer, 0)
                    composer.endReplaceableGroup()
                    content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Spacing comes from DialogSpacing functions rather than the button constants
                    // used by variant 1.
                    DialogFlowRow(
                        DialogSpacing.mainAxis(),
                        DialogSpacing.crossAxis(),
                        g0.b_2.c(1241707635, ThreeSlotContent(leading, content, 2), composer),
                        composer,
                        438
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

/*
 * Emits one row layout node for a bottom bar body and runs the caller's content inside it, with
 * RowScopeInstance as the receiver. The row fills the available width, is padded by the stored
 * window insets, and is marked as a selectable group. Its minimum height and the spacing between
 * items come from BottomNavBar. When the composer reports that nothing changed, the whole group is
 * skipped.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import nodes.LayoutNodeUpdates
import support.ComposeSupport

class ScaffoldBodyContent(
    val windowInsets: WindowInsets,
    val content: ComposableLambda,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer is skipping;
        // in that case skipToGroupEnd keeps the output from the previous composition.
        if ((changed and 3) != 2 || !composer.skipping) {
            // defaultMinSize applies its minimum height only when the incoming minimum height
            // constraint is zero, so a parent that sets its own minimum takes precedence.
            val rowModifier = Modifier.fillMaxWidth(1.0f)
                .windowInsetsPadding(windowInsets)
                .defaultMinSize(minHeight = Dp(BottomNavBar.minHeight()))
                .selectableGroup()
            val horizontalArrangement = Arrangement.spacedBy(Dp(BottomNavBar.itemSpacing()))
            val measurePolicy = rowMeasurePolicy(horizontalArrangement, k0.b_2.a_2.i(), composer, 54)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, rowModifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                ComposeSupport.invalidApplier()
            }
            // Emits the row layout node that hosts the content
            composer.startReusableNode()
            // A node is created only on first insertion and reused afterwards. Its measure policy,
            // locals, key hash and modifier must be set after this point and before content runs,
            // so that the content's nodes attach as children of this row.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setCompositeKeyHash =
                LayoutNodeUpdates.applyMeasurePolicyAndLocals(composer, measurePolicy, composer, localMap)
            // The composite key hash is written on insertion, or when it differs from the
            // remembered one, rather than on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                LayoutNodeUpdates.applyCompositeKeyHash(compositeKeyHash, compositeKeyHash, setCompositeKeyHash, composer)
            }
            Y.x1_2.a(ComposeUiNode.SetModifier, composer, materialized)
            // Content is called after the modifier is applied, and endNode closes the row once the
            // content is done.
            content.invoke(RowScopeInstance, composer, 6)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

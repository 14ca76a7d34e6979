/*
 * Supplies a stateless, shared semantics block. It hands each receiver to P0.u_2.g together with a
 * value built from false, SemanticsValueProvider and SemanticsBoundProvider.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsSetup : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        P0.u_2.g(
            semanticsPropertyReceiver,
            P0.j_2(false, SemanticsValueProvider, SemanticsBoundProvider)
        )
    }
}

/*
 * Implements a three-argument function type that lays out a card: it chains modifiers on a base
 * modifier, adds a shadow tinted from containerColor at two alpha levels, and passes V.T_2.b a
 * PrivacyAgreementCard built from the same colours, index state and callbacks.
 */
package app.refund.ui

import Y.k_2
import Y.p0_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import s.s_2

class AnimatedPhotoContent(
    val containerColor: Long,
    val contentColor: Long,
    val selectedIndex: p0_2<Int>,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit
) : (s_2, k_2, Int) -> Unit {

    override fun invoke(scope: s_2, c: k_2, changed: Int) {
        val sized = g_2.c(f_2.j(g_2.e(androidx.compose.ui.d_2.a_5, 1.0F), 12F, 24F), 1.0F)
        // Shadow tinted with the container colour
        val shadowed = H2.c_2.N(
            sized,
            24F,
            F.g_2.a(24F),
            r0.D_2.k(containerColor, 0.15F),
            r0.D_2.k(containerColor, 0.2F),
            4
        )
        // F.g_2.a(24F) is passed here just as in the shadow call above, so both calls receive
        // equal values.
        V.T_2.b(
            shadowed,
            F.g_2.a(24F),
            V.Q_2.a(r0.D_2.h(), c, 6),
            null,
            null,
            g0.b_2.c(
                592266353,
                PrivacyAgreementCard(containerColor, contentColor, selectedIndex, onDismiss, onConfirm),
                c
            ),
            c,
            196608,
            24
        )
    }
}

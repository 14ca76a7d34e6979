/*
 * Draws a connection status card: a full-width row padded by 12 holds an inner row, weighted to
 * take the remaining width, with the state indicator and the message spaced 8 apart. After that
 * inner row comes a retry button, which appears only for DISCONNECTED with onRetry set. The caller
 * invokes the class as a three-argument function with its scope, composer and changed flags. Each
 * row node runs the same order of calls: policy and modifier setup, node creation or reuse, then
 * its closing J().
 */
package app.refund.ui

import G.n_2
import V.n7
import V.o3
import Y.v0_2
import Y.x1_2
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.ui.address.bodyStyle
import com.sydetor.customer.ui.address.textColor
import q.m_2

public class ConnectionStatusCard(
    private val onRetry: (() -> Unit)?,
    private val connectionState: ConnectionState,
    private val message: String
) : Function3<z.o_2, Y.k_2, Int, Unit> {
    override fun invoke(cardScope: z.o_2, composer: Y.k_2, changed: Int) {
        // With changed = 16, 16 and 0x11 gives 16, so the body is skipped whenever composer.v()
        // also holds. With changed = 17 the masked value is 17, so the card is always drawn.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
        } else {
            val modifier = androidx.compose.ui.d_2.a_5
            val fullWidthModifier = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val paddedModifier = androidx.compose.foundation.layout.f_2.i(fullWidthModifier, 12f)
            val outerArrangement = z.d_2.d()

            // Outer row node
            val outerPolicy = n_2.e(k0.b_2.a, outerArrangement, composer, 54)
            val outerKeyHash = composer.F()
            val outerLocals: v0_2 = composer.A()
            val outerModifier = androidx.compose.ui.c_2.d(composer, paddedModifier)
            val outerFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(outerFactory)
            } else {
                composer.B()
            }
            val outerSetKeyHash = m_2.h(composer, outerPolicy, composer, outerLocals)
            // The key hash read before the node goes to m_2.u only when composer.m() holds or
            // composer.f() no longer matches it; the inner row repeats this step.
            if (composer.m() || composer.f() != outerKeyHash) {
                m_2.u(outerKeyHash, outerKeyHash, outerSetKeyHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, outerModifier)

            // Inner row node: state indicator and message, taking the remaining width
            val weightedModifier = z.W_2.a.a(modifier, 1.0f, true)
            val innerPolicy = z.S_2.a(z.d_2.n(8f), k0.b_2.a_2.i(), composer, 54)
            val innerKeyHash = composer.F()
            val innerLocals: v0_2 = composer.A()
            val innerModifier = androidx.compose.ui.c_2.d(composer, weightedModifier)
            val innerFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(innerFactory)
            } else {
                composer.B()
            }
            val innerSetKeyHash = m_2.h(composer, innerPolicy, composer, innerLocals)
            if (composer.m() || composer.f() != innerKeyHash) {
                m_2.u(innerKeyHash, innerKeyHash, innerSetKeyHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, innerModifier)
            val state = connectionState
            ConnectionStateIndicator(state, null, false, true, composer, 3072, 6)
            val messageStyle = o3.a.bodyStyle(composer)
            val messageColor = textColor(0.8f, composer)
            n7.b(message, null, messageColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 65530)
            // This J() closes the inner row, so the retry button that follows sits in the outer
            // row, after the weighted inner row.
            composer.J()

            composer.L(2078334590)
            // Any other state, or a null onRetry, emits no button, while L and C still bracket
            // this group on every call.
            if (state == ConnectionState.DISCONNECTED) {
                val retry = onRetry
                if (retry != null) {
                    val contentColor = o3.a(composer).M()
                    V.K_2.d(retry, null, false, null, V.I_2.m(contentColor, composer), null, null,
                        ConnectionStatusButtons.retryButtonContent, composer, 805306368, 494)
                }
            }
            composer.C()
            composer.J()
        }
    }
}

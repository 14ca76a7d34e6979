/*
 * Renders a card body from its title and onClick: a padded node with 16 padding holds the title
 * text and then an action control. The control gets onClick and
 * OrderFormComposables.actionButtonContent. invoke first checks the changed bits, then opens the
 * node, writes the title and the control into it, and closes it with composer.J(). Instances keep
 * only their two constructor values, so each call reads the title and onClick it was built with.
 */
package com.sydetor.customer.ui.screen.order

import V.K_2
import V.n7
import V.o3
import Y.k_2
import Y.x1_2

class OrderCardWithAction(
    val title: String,
    val onClick: () -> Unit
) : (z.o_2, k_2, Int) -> Unit {

    override fun invoke(scope: z.o_2, composer: k_2, changed: Int) {
        // Returns early after composer.x() only when changed masked with 0x11 is exactly 16 and
        // composer.v() is true; for example, changed 0x10 can take this path but 0x11 cannot.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }

        val modifier = androidx.compose.foundation.layout.f_2.i(androidx.compose.ui.d_2.a_5, 16f)
        val verticalArrangement = z.d_2.g()
        val columnMeasurePolicy = G.n_2.f(k0.b_2.a, verticalArrangement, composer, 0)

        // Column layout node, expanded inline
        val compositeKeyHash = composer.F()
        val compositionLocalMap = composer.A()
        val modifiedModifier = androidx.compose.ui.c_2.d(composer, modifier)
        val nodeFactory = J0.g_2.a_2.a()
        // When composer.w() is null, F2.b_2.I() is called and a NullPointerException is thrown, so
        // no node is created.
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(nodeFactory)
        } else {
            composer.B()
        }
        val hashUpdater = q.m_2.h(composer, columnMeasurePolicy, composer, compositionLocalMap)
        // The key hash goes through q.m_2.u only when composer.m() is true or the value from
        // composer.f() differs from the hash read at the start.
        if (composer.m() || composer.f() != compositeKeyHash) {
            q.m_2.u(compositeKeyHash, compositeKeyHash, hashUpdater, composer)
        }
        x1_2.a(J0.g_2.a_2.d(), composer, modifiedModifier)

        val titleColor = o3.a(composer).B()
        n7.b(
            title, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, composer, 0, 0, 131066
        )

        val retryButton = OrderFormComposables.actionButtonContent
        K_2.d(
            onClick,
            null,
            false,
            null,
            null,
            null,
            null,
            retryButton,
            composer,
            805306368,
            510
        )

        composer.J()
    }
}

/*
 * Draws a row padded by 12.0F that holds an icon from T.k_2.a() sized 20.0F, an 8.0F gap and
 * model.title() as text. The row's policy comes from AddressLayouts.rowPolicy with alignment
 * k0.b_2.a_2.l(), and m_2.h then receives it with the composer and localMap.
 */
package app.refund.ui

import V.U2_2
import V.n7
import V.o3

import Y.v0_2
import Y.x1_2

import q.m_2

class OrderStatusLabel(val model: UpdateInfo) : (Y.k_2, Int) -> Unit {
    override fun invoke(composer: Y.k_2, changed: Int) {
        if ((changed and 0x3) == 2 && composer.v()) {
            composer.x()
            return
        }
        val base = androidx.compose.ui.d_2.a_5
        val paddedModifier = androidx.compose.foundation.layout.f_2.i(base, 12.0F)
        val alignment = k0.b_2.a_2.l()
        val legacyPolicy = com.sydetor.customer.ui.address.AddressLayouts.rowPolicy(z.d_2.a, alignment, composer, 48)
        val compositeKeyHash: Int = composer.F()
        val localMap: v0_2 = composer.A()
        val parent = androidx.compose.ui.c_2.d(composer, paddedModifier)
        val computed = J0.g_2.a_2.a()
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(computed)
        } else {
            composer.B()
        }
        val updater = m_2.h(composer, legacyPolicy, composer, localMap)
        if (composer.m() || composer.f() != compositeKeyHash)
            m_2.u(compositeKeyHash, compositeKeyHash, updater, composer)
        x1_2.a(J0.g_2.a_2.d(), composer, parent)
        val icon: x0.d_2 = T.k_2.a()
        val iconTint: Long = w5.a_2.i()
        // The icon and the title both take their color from w5.a_2.i(); the title runs it through
        // r0.D_2.k with 0.9F, so changing that source recolors both.
        U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(base, 20.0F), iconTint, composer, 3504, 0)
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(base, 8.0F))
        // Whatever title() returns, an empty string included, goes straight to n7.b with no
        // fallback text.
        val title: String = model.title()
        val style = com.sydetor.customer.ui.address.AddressLayouts.textStyle(o3.a, composer)
        n7.b(title, null, r0.D_2.k(w5.a_2.i(), 0.9F), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 384, 0,
            65530)
        composer.J()
    }
}

/*
 * Passes B_2.a(), the text "删除凭证", g_2.o(d_2.a_5, 16f) and D_2.h() to U2_2.a, unless the check
 * below holds.
 */
package com.sydetor.customer.ui.screen.order

import D5.E_2
import O5.p_2
import R.B_2
import V.U2_2
import Y.k_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import r0.D_2

/**
 * 删除凭证按钮
 */
internal object DeleteEvidenceButtonLambda : p_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k_2
        // Only a p2 whose low two bits are 10, such as 2 or 6, together with composer.v() true,
        // reaches composer.x().
        if (((p2 as Number).toInt() and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            val icon = B_2.a()
            val tint = D_2.h()
            U2_2.a(icon, "删除凭证", g_2.o(d_2.a_5, 16f), tint, composer, 3504, 0)
        }
        return E_2.a
    }
}

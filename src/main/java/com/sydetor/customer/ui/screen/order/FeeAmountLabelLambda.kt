/*
 * Passes the label "费用金额 (元)" to n7.b through the composer, or calls composer.x() when the check
 * below holds.
 */
package com.sydetor.customer.ui.screen.order

import D5.E_2
import O5.p_2
import V.n7
import Y.k_2

/**
 * 费用金额标签
 */
internal object FeeAmountLabelLambda : p_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k_2
        // For example, p2 = 2 gives 2, so composer.x() runs if v() is true; p2 = 1 gives 1, so
        // n7.b runs.
        if (((p2 as Number).toInt() and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            n7.b("费用金额 (元)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
        return E_2.a
    }
}

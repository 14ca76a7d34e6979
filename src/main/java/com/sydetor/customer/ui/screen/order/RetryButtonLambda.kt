/*
 * Passes "重试" to n7.b using the composer taken from the second argument; the first argument is
 * never read.
 */
package com.sydetor.customer.ui.screen.order

import D5.E_2
import O5.q_2
import V.n7
import Y.k_2

/**
 * 重试按钮文字
 */
internal object RetryButtonLambda : q_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as k_2
        val changed = (p3 as Number).toInt()
        // 0x11 keeps bits 0 and 4. changed = 16 gives 16, so composer.x() runs when v() is true;
        // changed = 17 gives 17, so n7.b runs.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
        } else {
            n7.b("重试", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
        return E_2.a
    }
}

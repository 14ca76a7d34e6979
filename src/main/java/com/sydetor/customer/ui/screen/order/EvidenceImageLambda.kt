/*
 * Passes n_2.a() and nulls to U2_2.a. It calls composer.x() instead when p2's low two bits equal 2
 * and composer.v() is true.
 */
package com.sydetor.customer.ui.screen.order

import D5.E_2
import O5.p_2
import R.n_2
import V.U2_2
import Y.k_2

/**
 * 凭证图片占位图标
 */
internal object EvidenceImageLambda : p_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            U2_2.a(n_2.a(), null, null, 0L, composer, 48, 12)
        }
        return E_2.a
    }
}

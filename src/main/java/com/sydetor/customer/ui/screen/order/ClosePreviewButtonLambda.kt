/*
 * Passes B_2.a(), the text "关闭预览" and D_2.h() to U2_2.a. It calls composer.x() instead when (p2
 * and 3) == 2 and composer.v() is true.
 */
package com.sydetor.customer.ui.screen.order

import D5.E_2
import O5.p_2
import R.B_2
import V.U2_2
import Y.k_2
import r0.D_2

/**
 * 关闭预览按钮
 */
internal object ClosePreviewButtonLambda : p_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            U2_2.a(B_2.a(), "关闭预览", null, D_2.h(), composer, 3120, 4)
        }
        return E_2.a
    }
}

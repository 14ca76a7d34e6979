/*
 * Draws the contents of a submit button in one of two forms chosen on each call. The busy form
 * shows a 24 size progress indicator, a 12 spacer and a status label. The idle form shows an icon,
 * an 8 spacer and a fixed label. Each branch opens its own composer.L group with a distinct key
 * and closes it with composer.C.
 */
package com.sydetor.customer.ui.screen.order

import R.w1_2
import V.J4_2
import V.U2_2
import V.n7
import V.o3
import Y.k_2
import Y.p0_2

class SubmitButtonContent(
    val uploadingState: p0_2<Boolean>,
    val hasExtraFee: Boolean
) : (z.V_2, k_2, Int) -> Unit {

    override fun invoke(scope: z.V_2, composer: k_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }

        // The busy form shows when hasExtraFee is true or the upload state reads true; the idle
        // form shows only when both are false.
        if (hasExtraFee || readSheetVisible(uploadingState)) {
            // Busy state: progress indicator followed by a status label
            composer.L(48420749)
            val indicatorModifier = androidx.compose.foundation.layout.g_2.o(androidx.compose.ui.d_2.a_5, 24f)
            J4_2.a(2f, 0, 390, 24, o3.a(composer).C(), 0L, composer, indicatorModifier)
            z2.g_2.b(
                composer,
                androidx.compose.foundation.layout.g_2.s(androidx.compose.ui.d_2.a_5, 12f)
            )
            // The label depends only on the upload state, so hasExtraFee true with the upload
            // state false still shows the second label.
            val label = if (readSheetVisible(uploadingState)) "上传图片中..." else "提交中..."
            n7.b(
                label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070
            )
            composer.C()
        } else {
            composer.L(48808218)
            U2_2.a(w1_2.a(), null, null, 0L, composer, 48, 12)
            z2.g_2.b(
                composer,
                androidx.compose.foundation.layout.g_2.s(androidx.compose.ui.d_2.a_5, 8f)
            )
            n7.b(
                "提交额外费用", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 6, 0, 131070
            )
            composer.C()
        }
    }
}

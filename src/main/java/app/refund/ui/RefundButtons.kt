package app.refund.ui

import R.F1_2
import V.U2_2
import V.n7

/**
 * Each entry draws only its content; the click handling comes from whoever uses it.
 */
internal object RefundButtons {

    @JvmField
    val contactServiceLargeButton: g0.a_2 =
        g0.a_2({ _: z.V_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                val icon = F1_2.a()
                val modifier = androidx.compose.ui.d_2.a_5
                U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, 18f), 0L, composer, 432, 8)
                z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 8f))
                n7.b("联系客服", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }, false, 800423163)

    @JvmField
    val contactServiceButton: g0.a_2 =
        g0.a_2({ _: z.V_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                val icon = F1_2.a()
                val modifier = androidx.compose.ui.d_2.a_5
                U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, 16f), 0L, composer, 432, 8)
                z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 4f))
                n7.b("联系客服", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }, false, -1510477939)

    @JvmField
    val refundDetailButton: g0.a_2 =
        g0.a_2({ _: z.V_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                val icon = R.o0_2.a()
                val modifier = androidx.compose.ui.d_2.a_5
                U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, 16f), 0L, composer, 432, 8)
                z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 4f))
                n7.b("退款详情", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }, false, -557030586)
}

package app.refund.ui

import V.U2_2
import V.n7
import V.o3
import Y.v0_2
import Y.x1_2
import com.sydetor.customer.ui.address.titleStyle
import q.m_2
import z.l_2

internal object RefundDialogButtons {

    @JvmField
    val gotItButton: g0.a_2 =
        g0.a_2({ _: z.V_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                n7.b("知道了", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }, false, 1895460237)

    @JvmField
    val viewDetailsButton: g0.a_2 =
        g0.a_2({ _: z.V_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                n7.b("查看详情", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }, false, -1245001973)

    @JvmField
    val refundNoticeCard: g0.a_2 =
        g0.a_2({ _: z.o_2, composer: Y.k_2, changed: Int ->
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.x()
            } else {
                val modifier = androidx.compose.ui.d_2.a_5
                val paddedModifier = androidx.compose.foundation.layout.f_2.i(modifier, 12f)
                val rowArrangement = z.d_2.n(8f)

                // Row node: warning icon next to the text column
                val rowPolicy = z.S_2.a(rowArrangement, k0.b_2.a_2.l(), composer, 54)
                val rowKeyHash = composer.F()
                val rowLocals: v0_2 = composer.A()
                val rowModifier = androidx.compose.ui.c_2.d(composer, paddedModifier)
                val rowFactory = J0.g_2.a_2.a()
                if (composer.w() == null) {
                    F2.b_2.I()
                }
                composer.u()
                if (composer.m()) {
                    composer.n(rowFactory)
                } else {
                    composer.B()
                }
                val rowSetKeyHash = m_2.h(composer, rowPolicy, composer, rowLocals)
                if (composer.m() || composer.f() != rowKeyHash) {
                    m_2.u(rowKeyHash, rowKeyHash, rowSetKeyHash, composer)
                }
                x1_2.a(J0.g_2.a_2.d(), composer, rowModifier)
                // The icon is given a fixed colour here instead of the 0L passed by the icons in
                // RefundButtons.
                U2_2.a(R.S0_2.a(), null, androidx.compose.foundation.layout.g_2.o(modifier, 20f), r0.F_2.c(4294940672L), composer, 3504, 0)

                // Column node: title and message
                val columnPolicy = l_2.a(z.d_2.n(4f), k0.b_2.a_2.k(), composer, 6)
                val columnKeyHash = composer.F()
                val columnLocals: v0_2 = composer.A()
                val columnModifier = androidx.compose.ui.c_2.d(composer, modifier)
                val columnFactory = J0.g_2.a_2.a()
                if (composer.w() == null) {
                    F2.b_2.I()
                }
                composer.u()
                if (composer.m()) {
                    composer.n(columnFactory)
                } else {
                    composer.B()
                }
                val columnSetKeyHash = m_2.h(composer, columnPolicy, composer, columnLocals)
                if (composer.m() || composer.f() != columnKeyHash) {
                    m_2.u(columnKeyHash, columnKeyHash, columnSetKeyHash, composer)
                }
                x1_2.a(J0.g_2.a_2.d(), composer, columnModifier)
                // The title keeps the shared titleStyle but sets its own colour and font weight on
                // top of it.
                val titleTextStyle = o3.a.titleStyle(composer)
                val fontWeight = W0.E_2.a()
                n7.b("退款提醒", null, r0.F_2.c(4293284096L), 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0,
                    titleTextStyle, composer, 196998, 0, 65498)
                val messageTextStyle = o3.b(composer).c()
                // The timing and payment channel are part of the literal text, so any change to
                // either has to be made in this string.
                n7.b("退款将在1小时内原路返回到您的支付宝账户，请注意查收。",
                    null, r0.F_2.c(4285353025L), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, messageTextStyle, composer, 390, 0, 65530)
                // These two calls match the two nodes opened above. The column, opened last, is
                // ended first, then the row.
                composer.J()
                composer.J()
            }
        }, false, 1373534642)
}

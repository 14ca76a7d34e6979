/*
 * Holds fixed Compose lambdas for an order-detail screen: the title and back icon, retry and
 * spacing pieces, a tracking icon, an in-progress label, the pay, extra-fee and cancel-order
 * actions, and the pieces of a cancel confirmation dialog. Each value is built once, when the
 * object is initialised, by passing a lambda, false and a fixed integer key to a_2, so every
 * caller shares that one value. Every lambda draws through its k_2 argument c and ignores the
 * trailing Int. Any leading z.V_2, A.e_2 or z.o_2 argument is ignored too. Colours and styles are
 * read from o3 or AddressUiHelpers with c on each call.
 */
package com.sydetor.customer.ui.screen.order

import Y.k_2
import Y.x1_2
import V.U2_2
import V.m1_2
import V.n7
import V.o3
import g0.a_2
import com.sydetor.customer.ui.address.AddressUiHelpers

/**
 * 订单详情页面 - @Composable lambda常量
 */
object OrderDetailComposables {

    // --- 顶部栏 ---

    val orderDetailTopBar = a_2({ c: k_2, _: Int ->
        val style = androidx.fragment.app.d_2.g(o3.a, c)
        // Passes the title "订单详情" (order details) with d1.q_2.c(22), W0.E_2.a() and the style from
        // the line above; the remaining slots stay zero, null or false.
        n7.b("订单详情", null, 0L, d1.q_2.c(22), W0.E_2.a(), 0L, null, null, 0L, 0, false, 0, 0, style, c,
            199686, 0, 65494)
    }, false, -1901059797)

    val backIcon = a_2({ c: k_2, _: Int ->
        U2_2.a(Q.a_2.a(), "返回", null, o3.a(c).G(), c, 48, 4)
    }, false, 614890250)

    // --- 重试/占位 ---

    val retryButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        U2_2.a(R.p1_2.a(), null, null, 0L, c, 48, 12)
        // An 8 gap from g_2.s sits between the icon above and the "重试" (retry) label below;
        // payButton, addExtraFeeButton and cancelOrderButton keep the same icon, gap, label order.
        val modifier = androidx.compose.ui.d_2.a_5
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.s(modifier, 8))
        n7.b("重试", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, -1630557804)

    val spacer32 = a_2({ _: A.e_2, c: k_2, _: Int ->
        val modifier = androidx.compose.ui.d_2.a_5
        // Emits only a gap of 32; spacer24 is a separate value, so changing one leaves the other
        // alone.
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.g(modifier, 32))
    }, false, 1602878790)

    /**
     * Draws only an icon described as "跟踪" (track), with no text, tinted by
     * AddressUiHelpers.highlightColor.
     */
    val trackLabel = a_2({ c: k_2, _: Int ->
        U2_2.a(R.B0_2.a(), "跟踪", null, AddressUiHelpers.highlightColor(o3.a, c), c, 48, 4)
    }, false, 27623500)

    val inProgressCard = a_2({ _: z.o_2, c: k_2, _: Int ->
        val style = AddressUiHelpers.statusTextStyle(o3.a, c)
        val color = o3.a(c).M()
        val modifier = androidx.compose.ui.d_2.a_5
        // The "进行中" (in progress) label gets 6 and 2 through f_2.j, the colour from o3.a(c).M()
        // and the status style from AddressUiHelpers.
        n7.b("进行中", androidx.compose.foundation.layout.f_2.j(modifier, 6, 2), color, 0L, null, 0L, null, null,
            0L, 0, false, 0, 0, style, c, 54, 0, 65528)
    }, false, 99229692)

    // --- 支付相关 ---

    val payButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        val icon = R.d0_2.a()
        val modifier = androidx.compose.ui.d_2.a_5
        // Unlike the retry icon, this icon's modifier is given 18 through g_2.o.
        U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, 18), 0L, c, 432, 8)
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.s(modifier, 8))
        n7.b("去支付", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, -858358790)

    // --- 额外费用相关 ---

    val refreshFeeButton = a_2({ c: k_2, _: Int ->
        U2_2.a(R.p1_2.a(), "刷新额外费用", null, 0L, c, 48, 12)
    }, false, 952157879)

    /**
     * Text only, with no icon, whereas refreshFeeButton above is icon only, described as "刷新额外费用".
     */
    val retryLoadButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        n7.b("重试加载", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, -307430614)

    val addExtraFeeButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        U2_2.a(S.b_2.a(), null, null, 0L, c, 48, 12)
        val modifier = androidx.compose.ui.d_2.a_5
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.s(modifier, 8))
        n7.b("添加额外费用", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, -1429675070)

    // --- 取消订单相关 ---

    val cancelOrderButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        U2_2.a(S.i_2.a(), "取消订单", null, AddressUiHelpers.warningColor(o3.a, c), c, 48, 4)
        val modifier = androidx.compose.ui.d_2.a_5
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.s(modifier, 8))
        // The label takes its colour from o3.a(c).u(), not the warningColor used for the icon.
        val color = o3.a(c).u()
        n7.b("取消订单", null, color, 0L, W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, null, c,
            196614, 0, 131034)
    }, false, -219529759)

    // --- 确认取消弹窗 ---

    val confirmCancelButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        n7.b("确认取消", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, 1967919068)

    /**
     * Like confirmCancelButton, this is text only; the two differ only in label and key.
     */
    val keepOrderButton = a_2({ _: z.V_2, c: k_2, _: Int ->
        n7.b("保留订单", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
    }, false, -405452499)

    // --- 取消订单弹窗 ---

    val orderStatusIcon = a_2({ c: k_2, _: Int ->
        val icon = S.a0_2.a()
        val modifier = androidx.compose.ui.d_2.a_5
        // Icon with no description, sized through g_2.o(modifier, 48) and tinted by warningColor.
        U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(modifier, 48),
            AddressUiHelpers.warningColor(o3.a, c), c, 432, 0)
    }, false, 1081733417)

    val cancelOrderDialog = a_2({ c: k_2, _: Int ->
        val style = androidx.fragment.app.d_2.g(o3.a, c)
        // Besides W0.E_2.a(), the dialog title passes m1_2.g(c1.i_2.a) in the eighth slot.
        n7.b("确认取消订单", null, 0L, 0L, W0.E_2.a(), 0L, null, m1_2.g(c1.i_2.a), 0L, 0, false, 0, 0, style, c,
            196614, 0, 64990)
    }, false, -2133691832)

    /**
     * Opens two nested nodes by hand through c, and each must be closed with c.J(): the row at 176
     * and then the column at 183. The icon, gap and title therefore sit in the row, while the 4
     * gap and the bullet text sit in the column only.
     */
    val cancelConsequenceCard = a_2({ _: z.o_2, c: k_2, _: Int ->
        val modifier = androidx.compose.ui.d_2.a_5
        val columnModifier = androidx.compose.foundation.layout.f_2.i(modifier, 12)

        // Column node with 12 padding
        val columnArrangement = z.d_2.g()
        val columnPolicy = G.n_2.f(k0.b_2.a, columnArrangement, c, 0)
        // The hash taken before the node opens is compared at 141.
        val columnHash = c.F()
        val columnLocals = c.A()
        val columnMaterialized = androidx.compose.ui.c_2.d(c, columnModifier)
        val columnFactory = J0.g_2.a_2.a()
        // Later steps run only when c.w() is non-null; otherwise F2.b_2.I() is called and a
        // NullPointerException is thrown.
        if (c.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        c.u()
        // When c.m() is true the factory goes to c.n, otherwise c.B() is called; the row repeats
        // this at 158.
        if (c.m()) {
            c.n(columnFactory)
        } else {
            c.B()
        }
        val columnSetHash = q.m_2.h(c, columnPolicy, c, columnLocals)
        // q.m_2.u runs only when c.m() is true or c.f() differs from the hash taken at 126; an
        // unchanged hash with c.m() false skips it.
        if (c.m() || c.f() != columnHash) {
            q.m_2.u(columnHash, columnHash, columnSetHash, c)
        }
        x1_2.a(J0.g_2.a_2.d(), c, columnMaterialized)

        // Row node, vertically centered
        val rowAlignment = k0.b_2.a_2.i()
        val rowPolicy = z.S_2.a(z.d_2.f(), rowAlignment, c, 48)
        val rowHash = c.F()
        val rowLocals = c.A()
        val rowMaterialized = androidx.compose.ui.c_2.d(c, modifier)
        val rowFactory = J0.g_2.a_2.a()
        if (c.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        c.u()
        if (c.m()) {
            c.n(rowFactory)
        } else {
            c.B()
        }
        val rowSetHash = q.m_2.h(c, rowPolicy, c, rowLocals)
        if (c.m() || c.f() != rowHash) {
            q.m_2.u(rowHash, rowHash, rowSetHash, c)
        }
        x1_2.a(J0.g_2.a_2.d(), c, rowMaterialized)

        U2_2.a(S.w_2.a(), null, androidx.compose.foundation.layout.g_2.o(modifier, 16),
            AddressUiHelpers.warningColor(o3.a, c), c, 432, 0)
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.s(modifier, 8))
        val titleStyle = o3.b(c).k()
        val titleWeight = W0.E_2.a()
        n7.b("取消后果", null, o3.a(c).u(), 0L, titleWeight, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, c,
            196614, 0, 65498)
        // Closes the row before the column, so moving it would put the bullet text inside the row.
        c.J()

        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.g(modifier, 4))
        val bodyStyle = o3.b(c).c()
        n7.b("• 司机将收到取消通知\n" +
            "• 可能产生违约费用", null, o3.a(c).B(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, c,
            6, 0, 65530)
        // Closes the column; the number of c.J() calls must match the two openings.
        c.J()
    }, false, 783221444)

    val spacer24 = a_2({ _: A.e_2, c: k_2, _: Int ->
        val modifier = androidx.compose.ui.d_2.a_5
        // The same as spacer32, but with 24.
        z2.g_2.b(c, androidx.compose.foundation.layout.g_2.g(modifier, 24))
    }, false, 1283954693)

}

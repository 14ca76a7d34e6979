/*
 * Draws one selection card as a row: a tinted 24f icon, then a column with the title and either
 * the selected value or the placeholder, then a trailing element. Every colour, the shown text and
 * the trailing element depend only on whether value is empty. The class implements a
 * three-argument function type, so an instance can be passed wherever content of that shape is
 * expected, and all drawing happens in invoke.
 */
package com.sydetor.customer.ui.screen.shipment

import V.U2_2
import V.j6_2
import V.n7
import V.o3
import Y.x1_2
import com.sydetor.customer.ui.address.AddressUiHelpers

/** 选择卡片内容 */
internal class ShipmentCardContent(
    private val value: String,
    private val icon: x0.d_2,
    private val onClick: () -> Unit,
    private val title: String,
    private val placeholder: String,
) : (z.o_2, Y.k_2, Int) -> Unit {
    override fun invoke(cardScope: z.o_2, composer: Y.k_2, changed: Int) {
        // When changed has bit 16 set and bit 1 clear and composer.v() is true, invoke calls x()
        // and returns before building any layout.
        if ((changed and 17) == 16 && composer.v()) {
            composer.x()
            return
        }

        val emptyModifier = androidx.compose.ui.d_2.a_5
        val modifier = androidx.compose.foundation.layout.g_2.e(emptyModifier, 1f)
        // The same 16f sets the outer row padding and, when value is empty, the size of the
        // trailing icon.
        val padding: Float = 16.0f

        // 外层行布局
        val paddedModifier = androidx.compose.foundation.layout.f_2.i(modifier, padding)
        // Row setup runs in a fixed order: policy, key hash, local map, modifier and factory, then
        // u() and either n(rowFactory) or B(); the column below repeats the same sequence.
        val rowPolicy = AddressUiHelpers.rowMeasurePolicy(z.d_2.a, k0.b_2.a_2.i(), composer, 48)
        val rowKeyHash = composer.F()
        val rowLocalMap = composer.A()
        val rowModifier = androidx.compose.ui.c_2.d(composer, paddedModifier)
        val rowFactory = J0.g_2.a_2.a()
        // A null from w() ends the card with a NullPointerException after F2.b_2.I() is called.
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(rowFactory)
        } else {
            composer.B()
        }
        val rowUpdate = q.m_2.h(composer, rowPolicy, composer, rowLocalMap)
        // q.m_2.u runs only when m() is true or the value read from f() differs from rowKeyHash.
        if (composer.m() || composer.f() != rowKeyHash) {
            q.m_2.u(rowKeyHash, rowKeyHash, rowUpdate, composer)
        }
        x1_2.a(J0.g_2.a_2.d(), composer, rowModifier)
        val rowScope = z.W_2.a

        // 图标 - 根据是否有选中项变化颜色
        val iconTint: Long
        // An empty value gives H() as the icon tint and a non-empty one gives M(); each branch
        // passes its own key to L() and closes with C().
        if (value.isEmpty()) {
            composer.L(-16607238)
            iconTint = o3.a(composer).H()
            composer.C()
        } else {
            composer.L(-16604495)
            iconTint = o3.a(composer).M()
            composer.C()
        }
        U2_2.a(
            icon, null, androidx.compose.foundation.layout.g_2.o(emptyModifier, 24f),
            iconTint,
            composer, 432, 0
        )
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(emptyModifier, 12f))

        // 标题 + 内容列
        val columnModifier = rowScope.a(emptyModifier, 1f, true)
        val columnPolicy = z.l_2.a(z.d_2.g(), k0.b_2.a_2.k(), composer, 0)
        val columnKeyHash = composer.F()
        val columnLocalMap = composer.A()
        val columnContentModifier = androidx.compose.ui.c_2.d(composer, columnModifier)
        val columnFactory = J0.g_2.a_2.a()
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(columnFactory)
        } else {
            composer.B()
        }
        val columnUpdate = q.m_2.h(composer, columnPolicy, composer, columnLocalMap)
        if (composer.m() || composer.f() != columnKeyHash) {
            q.m_2.u(columnKeyHash, columnKeyHash, columnUpdate, composer)
        }
        x1_2.a(J0.g_2.a_2.d(), composer, columnContentModifier)

        val titleStyle = AddressUiHelpers.themeOverlineStyle(o3.a, composer)
        val titleColor: Long
        if (value.isEmpty()) {
            composer.L(1524615961)
            titleColor = o3.a(composer).H()
            composer.C()
        } else {
            composer.L(1524618960)
            titleColor = o3.a(composer).M()
            composer.C()
        }
        n7.b(
            title, null,
            titleColor,
            0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            titleStyle, composer, 0, 0, 65530
        )

        // 选中值或占位文本
        val displayText = if (value.isEmpty()) placeholder else value
        val displayStyle = o3.b(composer).b()
        val displayColor: Long
        if (value.isEmpty()) {
            composer.L(1524628281)
            displayColor = o3.a(composer).H()
            composer.C()
        } else {
            composer.L(1524631282)
            displayColor = o3.a(composer).G()
            composer.C()
        }
        n7.b(
            displayText, null,
            displayColor,
            0L, null, 0L, null, null, 0L, c1.q_2.b(), false, 2, 0,
            displayStyle, composer, 0, 3120, 55290
        )

        // 右侧按钮或选择图标
        composer.J()
        // A non-empty value adds an 8f spacer and a 32f element that calls onClick; an empty value
        // shows a 16f icon tinted H(), and no onClick is passed to it.
        if (value.isNotEmpty()) {
            composer.L(-513603007)
            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(emptyModifier, 8f))
            val buttonModifier = androidx.compose.foundation.layout.g_2.o(emptyModifier, 32f)
            composer.L(-16561193)
            val onClickCallback = composer.K(onClick)
            val cachedOnClick = composer.f()
            var cached = cachedOnClick
            // A new lambda is built and stored with D() when K(onClick) is true or f() still
            // returns Y.k_2.a_2.a(); otherwise the stored lambda is reused, so it keeps the
            // onClick it captured.
            if (onClickCallback || cachedOnClick == Y.k_2.a_2.a()) {
                cached = { invokeAction(onClick) }
                composer.D(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = cached as () -> Unit
            composer.C()

            j6_2.a(
                androidx.compose.foundation.b_2.c(buttonModifier, false, null, clickAction, 7),
                F.g_2.d(),
                r0.D_2.k(o3.a(composer).M(), 0.1f),
                0L, 0f, 0f, null, ShipmentScreenSingletons.cardButtonContent, composer, 12582912, 120
            )
        } else {
            composer.L(-512705340)
            U2_2.a(
                R.i_2.a(), "\u9009\u62e9", androidx.compose.foundation.layout.g_2.o(emptyModifier, padding),
                o3.a(composer).H(), composer, 432, 0
            )
        }
        // Matches the L() call of whichever trailing branch ran.
        composer.C()

        composer.J()
    }

    private companion object {
        /**
         * Runs the onClick that the cached lambda captured when it was built.
         */
        private fun invokeAction(onClick: () -> Unit) {
            onClick()
        }
    }
}

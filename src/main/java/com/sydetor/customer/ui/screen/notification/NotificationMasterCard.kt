/*
 * Lays out the master card as an outer row holding a column of two n7.b texts, followed by the
 * androidx.compose.material3.a_2.a switch call. The row and the column run the same composer
 * sequence, and one composer.J follows the texts while another follows the switch. The checked
 * value comes from notificationSettings, not from settings as in the other cards, and its
 * NotificationEnabledToggle is cached the same way theirs are.
 */
package com.sydetor.customer.ui.screen.notification

import V.n7
import V.o3
import Y.p0_2
import Y.x1_2
import com.sydetor.customer.ui.address.TextStyles
import z.W_2

/**
 * Renders the row with the master notification switch; it shows notificationSettings.notificationEnabled and
 * calls toggleNotificationEnabled on change.
 */
class NotificationMasterCard(
    val viewModel: NotificationSettingsViewModel,
    val settingsState: p0_2<NotificationSettingsUiState>,
) : Function3<z.o_2, Y.k_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        // Full-width row: title and hint on the left, master switch on the right
        val companion = androidx.compose.ui.d_2.a_5
        val rowModifier = androidx.compose.foundation.layout.g_2.e(companion, 1.0f)
        val rowArrangement = z.d_2.d()
        val rowPolicy = G.n_2.e(k0.b_2.a, rowArrangement, composer, 54)
        val rowKeyHash = composer.F()
        val rowLocals = composer.A()
        val rowMaterialized = androidx.compose.ui.c_2.d(composer, rowModifier)
        val rowFactory = J0.g_2.a_2.a()
        // If composer.w() is null, F2.b_2.I() runs and a NullPointerException ends invoke, so no
        // part of the card is emitted.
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
        val rowKeyHashSetter = q.m_2.h(composer, rowPolicy, composer, rowLocals)
        // u() is called only when m() is true or f() differs from the saved key; with key 42 and
        // f() also 42 while m() is false, the call is skipped.
        if (composer.m() || composer.f() != rowKeyHash) {
            q.m_2.u(rowKeyHash, rowKeyHash, rowKeyHashSetter, composer)
        }
        x1_2.a(J0.g_2.a_2.d(), composer, rowMaterialized)
        val rowScope = W_2.a

        // Column holding the title and the hint text
        val columnPolicy = z.l_2.a(z.d_2.g(), k0.b_2.a_2.k(), composer, 0)
        val columnKeyHash = composer.F()
        val columnLocals = composer.A()
        // The column takes companion as is, so only the outer row gets the 1.0f modifier from
        // g_2.e.
        val columnMaterialized = androidx.compose.ui.c_2.d(composer, companion)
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
        val columnKeyHashSetter = q.m_2.h(composer, columnPolicy, composer, columnLocals)
        if (composer.m() || composer.f() != columnKeyHash) {
            q.m_2.u(columnKeyHash, columnKeyHash, columnKeyHashSetter, composer)
        }
        x1_2.a(J0.g_2.a_2.d(), composer, columnMaterialized)
        val columnScope = z.p_2.a
        n7.b(
            "启用通知", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            TextStyles.fromTheme(o3.a, composer), composer, 6, 0, 65534,
        )
        // The hint takes its style from o3.b(composer).c() and its third argument from
        // o3.a(composer).H(), whereas the title uses TextStyles.fromTheme and passes 0L there.
        val hintStyle = o3.b(composer).c()
        n7.b(
            "关闭后将不会收到任何通知", null, o3.a(composer).H(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            hintStyle, composer, 6, 0, 65530,
        )
        composer.J()

        val notificationEnabled = currentUiState(settingsState).notificationSettings.notificationEnabled
        composer.L(-2143634783)
        val viewModelChanged = composer.k(viewModel)
        var toggle = composer.f()
        // The toggle is rebuilt only when k(viewModel) is true or f() returned the Y.k_2.a_2.a()
        // object; otherwise f()'s value is reused.
        if (viewModelChanged || toggle === Y.k_2.a_2.a()) {
            val reference = NotificationEnabledToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleNotificationEnabled",
                "toggleNotificationEnabled(Z)V", 0,
            )
            composer.D(reference)
            toggle = reference
        }
        val onCheckedChange = toggle as Function1<Boolean, Unit>
        composer.C()
        androidx.compose.material3.a_2.a(notificationEnabled, onCheckedChange, null, false, null, composer, 0, 124)
        composer.J()
    }
}

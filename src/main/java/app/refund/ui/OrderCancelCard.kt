package app.refund.ui

import V.m1_2
import V.n7
import V.o3

import Y.v0_2
import Y.x1_2

import com.sydetor.customer.domain.model.Order

import q.m_2

/**
 * Cancel card. payCount holds the step read by getStep, and reason holds the typed text. onCancel
 * backs the left button, and onReasonChanged receives the final reason text.
 */
class OrderCancelCard(val order: Order, val payCount: Y.p0_2<Int>, val reason: Y.p0_2<String>, val onCancel: () -> Unit, val onReasonChanged: (String) -> Unit) : (z.o_2, Y.k_2, Int) -> Unit {
    override fun invoke(columnScope: z.o_2, composer: Y.k_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        val base = androidx.compose.ui.d_2.a_5
        val fillModifier = androidx.compose.foundation.layout.g_2.e(base, 1.0F)
        val spacing = 24.0F
        val paddedModifier = androidx.compose.foundation.layout.f_2.l(fillModifier, spacing, 32.0F, spacing, spacing)
        val centerAlignment = k0.b_2.a_2.g()
        val legacyPolicy = com.sydetor.customer.ui.address.AddressLayouts.columnPolicy(z.d_2.a, centerAlignment, composer, 48)
        val compositeKeyHash: Int = composer.F()
        val localMap: v0_2 = composer.A()
        val parent = androidx.compose.ui.c_2.d(composer, paddedModifier)
        val computed = J0.g_2.a_2.a()
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(computed)
        } else {
            composer.B()
        }
        val updater = m_2.h(composer, legacyPolicy, composer, localMap)
        if (composer.m() || composer.f() != compositeKeyHash)
            m_2.u(compositeKeyHash, compositeKeyHash, updater, composer)
        x1_2.a(J0.g_2.a_2.d(), composer, parent)

        // Scrollable column holding the header, the explanation and the reason input.
        val scrollModifier = androidx.compose.foundation.h_2.c(z.p_2.a.c(androidx.compose.foundation.layout.g_2.e(base,
            1.0F), false), androidx.compose.foundation.h_2.b(composer))
        val innerAlignment = k0.b_2.a_2.g()
        val innerPolicy = z.l_2.a(z.d_2.g(), innerAlignment, composer, 48)
        val innerKeyHash: Int = composer.F()
        val innerLocalMap: v0_2 = composer.A()
        val innerModifier = androidx.compose.ui.c_2.d(composer, scrollModifier)
        val innerFactory = J0.g_2.a_2.a()
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(innerFactory)
        } else {
            composer.B()
        }
        val innerUpdater = m_2.h(composer, innerPolicy, composer, innerLocalMap)
        if (composer.m() || composer.f() != innerKeyHash)
            m_2.u(innerKeyHash, innerKeyHash, innerUpdater, composer)
        x1_2.a(J0.g_2.a_2.d(), composer, innerModifier)
        CancelOrderDialog.CancelDialogIcon(composer)
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(base, spacing))
        val titleStyle = androidx.fragment.app.d_2.g(o3.a, composer)
        n7.b("确认取消订单", null, 0L, 0L, W0.E_2.a(), 0L, null, m1_2.g(c1.i_2.a), 0L, 0,
            false, 0, 0, titleStyle, composer, 196614, 0, 64990)
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(base, spacing))
        val order: Order = this.order
        val paid: Boolean = order.paymentStatus == "paid"
        val payCount: Y.p0_2<Int> = this.payCount
        // Only a paymentStatus exactly equal to "paid" goes through the steps. Any other value,
        // including null or a different case, shows the unpaid notice.
        if (paid) {
            composer.L(1513446721)
            val step: Int = CancelOrderDialog.getStep(payCount)
            composer.L(-921004102)
            // Remembered with no keys, so this keeps writing to the payCount it was first built
            // with.
            var stepSetter: Any? = composer.f()
            if (stepSetter === Y.k_2.a_2.a()) {
                stepSetter = com.sydetor.customer.ui.component.StateUpdateLambda(payCount, 19)
                composer.D(stepSetter)
            }
            val onStepChange = stepSetter as (Int) -> Unit
            composer.C()
            CancelOrderDialog.PaidCancelSteps(order, step, onStepChange, composer)
            composer.C()
        } else {
            composer.L(1513729503)
            CancelOrderDialog.UnpaidCancelNotice(order, composer)
            composer.C()
        }
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(base, spacing))
        val reason: Y.p0_2<String> = this.reason
        val reasonText: String = CancelOrderDialog.getReason(reason)
        composer.L(-920986563)
        var reasonSetter: Any? = composer.f()
        // Same as the step setter: it stays bound to the first reason state it saw.
        if (reasonSetter === Y.k_2.a_2.a()) {
            reasonSetter = com.sydetor.customer.ui.component.StateUpdateLambda(reason, 20)
            composer.D(reasonSetter)
        }
        val onReasonInput = reasonSetter as (String) -> Unit
        composer.C()
        CancelOrderDialog.CancelReasonInput(reasonText, onReasonInput, composer)
        // This closes the scrolling column before the button row starts, so the buttons stay fixed
        // below the scrolled content. The row and the outer column are closed at the end.
        composer.J()

        // Button row: dismiss on the left, confirm or next step on the right.
        val rowModifier = androidx.fragment.app.d_2.h(base, spacing, composer, base, 1.0F)
        val gap = 12.0F
        val rowPolicy = z.S_2.a(z.d_2.n(gap), k0.b_2.a_2.l(), composer, 6)
        val rowKeyHash: Int = composer.F()
        val rowLocalMap: v0_2 = composer.A()
        val rowNodeModifier = androidx.compose.ui.c_2.d(composer, rowModifier)
        val rowFactory = J0.g_2.a_2.a()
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
        val rowUpdater = m_2.h(composer, rowPolicy, composer, rowLocalMap)
        if (composer.m() || composer.f() != rowKeyHash)
            m_2.u(rowKeyHash, rowKeyHash, rowUpdater, composer)
        x1_2.a(J0.g_2.a_2.d(), composer, rowNodeModifier)
        val rowScope = z.W_2.a
        // Both buttons get the same rowScope.a(base, 1.0F, true) modifier, so they are sized
        // alike.
        val cancelModifier = rowScope.a(base, 1.0F, true)
        val cancelShape = F.g_2.a(gap)
        val borderColor: Long = o3.a(composer).M()
        val cancelColors = V.I_2.l(0L, borderColor, composer, 13)
        val borderStroke = a3.b_2.a(r0.D_2.k(o3.a(composer).M(), 0.5F), 1.5F)
        V.K_2.c(onCancel, cancelModifier, false, cancelShape, cancelColors, borderStroke, null, CancelOrderSingletons.dismissContent, composer, 805306368, 420)
        composer.L(-920931411)
        val orderChanged: Boolean = composer.K(order)
        val onReasonChanged: (String) -> Unit = this.onReasonChanged
        val anyChanged: Boolean = orderChanged or composer.K(onReasonChanged)
        var confirmAction: Any? = composer.f()
        // Only order and onReasonChanged are keys. A new payCount or reason state passed with the
        // same order keeps the action built for the old ones.
        if (anyChanged || confirmAction === Y.k_2.a_2.a()) {
            confirmAction = com.sydetor.customer.ui.component.ConfirmCancelAction(order, onReasonChanged, payCount, reason)
            composer.D(confirmAction)
        }
        val onConfirmClick = confirmAction as () -> Unit
        composer.C()
        val confirmModifier = rowScope.a(base, 1.0F, true)
        val confirmShape = F.g_2.a(gap)
        val containerColor: Long
        // The test must match confirmCancel and PayButtonLabel: the colour M() marks the steps
        // that only advance, and u() marks the submitting press.
        if (CancelOrderDialog.getStep(payCount) < 2 && order.paymentStatus == "paid") {
            composer.L(-920906387)
            containerColor = o3.a(composer).M()
            composer.C()
        } else {
            composer.L(-920909813)
            containerColor = o3.a(composer).u()
            composer.C()
        }
        V.K_2.a(onConfirmClick, confirmModifier, false, confirmShape, V.I_2.a(containerColor, 0L, 0L, 0L, composer, 14), null, null, null, null,
            g0.b_2.c(288503644, PayButtonLabel(order, payCount), composer), composer, 805306368, 484)
        composer.J()
        composer.J()
    }

    companion object {
        // Confirm button: advances the paid-order steps, otherwise submits the reason.
        @JvmStatic
        fun confirmCancel(order: Order, onConfirm: (String) -> Unit, stepState: Y.p0_2<Int>, reasonState: Y.p0_2<String>) {
            // A paid order at step 0 needs three presses: 0 to 1, 1 to 2, then submit. An unpaid
            // order submits on the first press.
            if (order.paymentStatus == "paid" && CancelOrderDialog.getStep(stepState) < 2) {
                CancelOrderDialog.setStep(stepState, CancelOrderDialog.getStep(stepState) + 1)
            } else {
                val reasonText: String = CancelOrderDialog.getReason(reasonState)
                // Only an empty string is replaced by the default reason. Whitespace-only text is
                // passed on unchanged.
                onConfirm.invoke(if (reasonText.length == 0) "用户主动取消" else reasonText)
            }
        }

        @JvmStatic
        fun updateStep(stepState: Y.p0_2<Int>, step: Int) {
            CancelOrderDialog.setStep(stepState, step)
        }

        @JvmStatic
        fun updateReason(reasonState: Y.p0_2<String>, text: String) {
            CancelOrderDialog.setReason(reasonState, text)
        }
    }
}

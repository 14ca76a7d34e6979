/*
 * Draws an update overlay: a full-size scrim modifier whose click handler wraps onClick, and a
 * card from UpdateDialogCard that is handed to s.r_2.c together with enabled and an enter and an
 * exit transition. The scrim's click is turned off while model.isForceUpdate() is true or fraction
 * is non-null. The card gets the same onClick plus model, fraction, border and onRetry, so the
 * scrim and the card call one handler.
 */
package app.refund.ui

import G.n_2

import Y.v0_2
import Y.x1_2

import q.m_2

class AnimatedOverlayContent(val model: UpdateInfo, val fraction: Float?, val onClick: () -> Unit, val enabled: Boolean, val border: z0.a_2, val onRetry: () -> Unit) : (Y.k_2, Int) -> Unit {
    override fun invoke(composer: Y.k_2, changed: Int) {
        if ((changed and 0x3) == 2 && composer.v()) {
            composer.x()
            return
        }
        val fillModifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.d_2.a_5)
        val scrimModifier = androidx.compose.foundation.a_2.c(r0.D_2.k(r0.D_2.a(), 0.6F), fillModifier)
        composer.L(-1178094789)
        // The interaction source persists across calls: a new y.k_2 is made and passed to
        // composer.D only when the stored value is the Y.k_2.a_2.a() sentinel.
        var remembered: Any? = composer.f()
        if (remembered === Y.k_2.a_2.a()) {
            remembered = y.k_2()
            composer.D(remembered)
        }
        val interactionSource = remembered as y.j_2
        composer.C()
        // The scrim only dismisses when the update is optional and no download is running.
        val clickEnabled: Boolean = !model.isForceUpdate() && fraction == null
        composer.L(-1178088605)
        val onClick: () -> Unit = this.onClick
        val onClickChanged: Boolean = composer.K(onClick)
        var clickAction: Any? = composer.f()
        // The wrapper is rebuilt only when composer.K(onClick) returns true or the slot still
        // holds the sentinel; otherwise the stored wrapper is reused.
        if (onClickChanged || clickAction === Y.k_2.a_2.a()) {
            clickAction = com.sydetor.customer.ui.screen.order.OrderScreenLambda(25, onClick)
            composer.D(clickAction)
        }
        val clickHandler = clickAction as () -> Unit
        composer.C()
        val clickableModifier = androidx.compose.foundation.b_2.b(scrimModifier, interactionSource, null, clickEnabled, null, clickHandler, 24)
        val legacyPolicy = n_2.g(k0.b_2.a, false)
        val compositeKeyHash: Int = composer.F()
        val localMap: v0_2 = composer.A()
        val parent = androidx.compose.ui.c_2.d(composer, clickableModifier)
        val computed = J0.g_2.a_2.a()
        // A null from composer.w() stops the call: F2.b_2.I() runs, then a NullPointerException is
        // thrown before any child content is built.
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
        val enterTransition = androidx.compose.animation.f_2.k(t.k_2.d(200.0F, null, 4), 0.8F, 4)
            .c(androidx.compose.animation.f_2.i(null, 3))
        val exitTransition = androidx.compose.animation.f_2.l(null, 5).c(androidx.compose.animation.f_2.j(null, 3))
        val fraction: Float? = this.fraction
        val border: z0.a_2 = this.border
        val model: UpdateInfo = this.model
        val onRetry: () -> Unit = this.onRetry
        val innerComposable = g0.b_2.c(1846241112, UpdateDialogCard(model, fraction, border, onRetry, onClick), composer)
        // enabled, not clickEnabled, is passed here, so the card's argument and the scrim's click
        // rule are set independently of each other.
        s.r_2.c(enabled, null, enterTransition, exitTransition, null, innerComposable, composer, 199680, 18)
        composer.J()
    }

    companion object {
        // Body of the remembered scrim click lambda.
        @JvmStatic
        fun runAction(action: () -> Unit) {
            action.invoke()
        }
    }
}

/*
 * Builds three fixed top bars: an elegant bar 60 high with banner content, a simple bar 56 high
 * with header content, and a minimal bar with a title. Each body calls composer.r and emits its
 * content unless the flags are zero and composer$iv.v() returns true, in which case it only calls
 * composer$iv.x(). It then closes with d0 and, if that returns a non-null Y.D0_2, registers a
 * DispatchIndexFunction carrying the flags and an index. The $default methods forward straight to
 * the private bodies.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import D5.E_2;

import V.j6_2;
import V.o3;
import V.t7;

public final class TopBarsKt {
    /**
     * Unlike the other two bodies, this one does no group handling itself: it sets bit 1 of the
     * flags, runs them through Y.F0_2.a and hands off to the public ElegantTopBarContent.
     */
    private static final E_2 elegantTopBarLambda(int updateChangedFlags, Y.k_2 composer, int i2) {
        ElegantTopBarContent(composer, Y.F0_2.a(updateChangedFlags | 1));
        return E_2.a;
    }

    // Restart body of the minimal top bar; re-registers itself for recomposition.
    private static final E_2 minimalTopBarLambda(int updateChangedFlags, Y.k_2 composer, int i2) {
        int uChanged = Y.F0_2.a(updateChangedFlags | 1);
        Y.l_2 composer$iv = composer.r(-1373263404);
        if (uChanged != 0 || !composer$iv.v()) {
            g0.a_2 title = PickupTabLambdas.title;
            long containerColor = r0.D_2.h();
            // The title colour comes from o3.a for this composer, while the container uses the
            // fixed r0.D_2.h() colour shared by all three bars.
            long titleContentColor = o3.a(composer$iv).G();
            V.w_2.b(title, null, null, null, 0.0F, null, t7.d(containerColor, 0L, 0L, titleContentColor, composer$iv, 22), composer$iv, 6, 190);
        } else {
            composer$iv.x();
        }
        Y.D0_2 endRestartGroup$iv = composer$iv.d0();
        if (endRestartGroup$iv != null) {
            // The index is 3 here, 1 in the simple bar and 2 in ElegantTopBarContent; the flags
            // passed are the ones already run through Y.F0_2.a.
            endRestartGroup$iv.E(new DispatchIndexFunction(uChanged, 3));
        }
        return E_2.a;
    }

    // Restart body of the simple top bar: full-width surface 56 high.
    private static final E_2 simpleTopBarLambda(int updateChangedFlags, Y.k_2 composer, int i2) {
        int uChanged = Y.F0_2.a(updateChangedFlags | 1);
        Y.l_2 composer$iv = composer.r(380672513);
        if (uChanged != 0 || !composer$iv.v()) {
            // Width fraction 1.0 is applied through g_2.e, then height 56 through g_2.g; the
            // elegant bar uses the same chain with 60.
            j6_2.a(androidx.compose.foundation.layout.g_2.g(androidx.compose.foundation.layout.g_2.e(Modifier.Companion, 1.0F), 56), null, r0.D_2.h(), 0L, 0.0F, 1, null, PickupTabLambdas.header, composer$iv, 12779910, 90);
        } else {
            composer$iv.x();
        }
        Y.D0_2 endRestartGroup$iv = composer$iv.d0();
        if (endRestartGroup$iv != null) {
            endRestartGroup$iv.E(new DispatchIndexFunction(uChanged, 1));
        }
        return E_2.a;
    }

    /**
     * The three $default entry points only make a direct call, so each returns the same E_2.a as
     * its body.
     */
    public static E_2 elegantTopBar$default(int updateChangedFlags, Y.k_2 composer, int i) {
        return elegantTopBarLambda(updateChangedFlags, composer, i);
    }

    public static E_2 minimalTopBar$default(int updateChangedFlags, Y.k_2 composer, int i) {
        return minimalTopBarLambda(updateChangedFlags, composer, i);
    }

    public static E_2 simpleTopBar$default(int updateChangedFlags, Y.k_2 composer, int i) {
        return simpleTopBarLambda(updateChangedFlags, composer, i);
    }

    // Full-width surface 60 high holding the banner content.
    public static final void ElegantTopBarContent(Y.k_2 composer, int changed) {
        Y.l_2 composer$iv = composer.r(602649457);
        if (changed != 0 || !composer$iv.v()) {
            j6_2.a(androidx.compose.foundation.layout.g_2.g(androidx.compose.foundation.layout.g_2.e(Modifier.Companion, 1.0F), 60), null, r0.D_2.h(), 0L, 0.0F, 2, null, PickupTabLambdas.banner, composer$iv, 12779910, 90);
        } else {
            composer$iv.x();
        }
        Y.D0_2 endRestartGroup$iv = composer$iv.d0();
        if (endRestartGroup$iv != null) {
            // Passes changed exactly as received; elegantTopBarLambda has already set bit 1 and
            // applied Y.F0_2.a before calling here.
            endRestartGroup$iv.E(new DispatchIndexFunction(changed, 2));
        }
    }
}

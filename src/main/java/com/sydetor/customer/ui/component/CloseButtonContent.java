/*
 * Stateless singleton content callback that draws the R.B_2.a() icon, with a fixed text as its
 * second argument and r0.D_2.h() as its fourth. It calls x() instead under the same changed-bit
 * test as the other label callbacks.
 */
package com.sydetor.customer.ui.component;

import D5.E_2;

import V.U2_2;

public final class CloseButtonContent implements O5.p_2 {
    public static final CloseButtonContent INSTANCE = new CloseButtonContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) != 2 || !((Y.k_2) composerArg).v()) {
            x0.d_2 icon = R.B_2.a();
            U2_2.a(icon, "关闭", null, r0.D_2.h(), (Y.k_2) composerArg, 3120, 4);
            return E_2.a;
        }
        ((Y.k_2) composerArg).x();
        return E_2.a;
    }
}

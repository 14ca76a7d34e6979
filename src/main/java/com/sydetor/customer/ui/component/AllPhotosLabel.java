/*
 * Stateless singleton content callback that draws one fixed text label through n7.b. When the
 * changed bits and v() allow it, it calls x() instead and draws nothing.
 */
package com.sydetor.customer.ui.component;

import D5.E_2;

import V.n7;

public final class AllPhotosLabel implements O5.p_2 {
    public static final AllPhotosLabel INSTANCE = new AllPhotosLabel();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) != 2 || !((Y.k_2) composerArg).v()) {
            // Worked case: changed 6 gives 6 & 3 = 2, so this line runs only if v() is false;
            // changed 7 gives 3 and always reaches it.
            n7.b("全部照片", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, (Y.k_2) composerArg, 6, 0, 131070);
            return E_2.a;
        }
        ((Y.k_2) composerArg).x();
        return E_2.a;
    }
}

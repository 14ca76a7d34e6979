/*
 * Stateless singleton content callback that draws the R.y_2.a() icon with no content description
 * and a modifier from g_2.o, applied to the companion with 18. Its body matches
 * BackIconBarContent, yet it is a separate class, so a change to one leaves the other as it is.
 */
package com.sydetor.customer.ui.component;

import D5.E_2;

import V.U2_2;

public final class ShareIconBarContent implements O5.p_2 {
    public static final ShareIconBarContent INSTANCE = new ShareIconBarContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) != 2 || !((Y.k_2) composerArg).v()) {
            // The icon is fetched again on every drawn pass rather than kept in a field.
            x0.d_2 icon = R.y_2.a();
            androidx.compose.ui.d_2.a_2 companion = androidx.compose.ui.d_2.a_5;
            U2_2.a(icon, null, androidx.compose.foundation.layout.g_2.o(companion, 18), 0L, (Y.k_2) composerArg, 432, 8);
            return E_2.a;
        }
        ((Y.k_2) composerArg).x();
        return E_2.a;
    }
}

/*
 * Renders a two-argument composable body. It passes the stored content callback as the first
 * argument and ProfileScreenComposables.changeAvatarSection as the fifth argument to T2_2.a,
 * unless the flag check calls composer.x() instead.
 */
package com.sydetor.customer.ui.screen.profile;

import V.T2_2;

public final class PasswordSheetContent implements O5.p_2 {
    public final O5.a_2<D5.E_2> content;

    public PasswordSheetContent(O5.a_2<D5.E_2> content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        // Flags whose low two bits equal 2 (for example 6), together with a true composer.v(),
        // skip the body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            g0.a_2 iconContent = ProfileScreenComposables.changeAvatarSection;
            T2_2.a(content, null, false, null, iconContent, composer, 196608, 30);
        }
        return D5.E_2.a;
    }
}

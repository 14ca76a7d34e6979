/*
 * Composes a back control: it passes the stored onBack callback to T2_2.a with
 * EditProfileComposables.backButtonContent as the content, unless the flags and composer allow
 * skipping.
 */
package com.sydetor.customer.ui.screen.profile;

import V.T2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileScaffoldContent implements Function2 {
    public final Function0<Unit> onBack;

    public ProfileScaffoldContent(Function0<Unit> onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // The content is a shared static value, so every instance of this class shows the same
            // icon.
            g0.a_2 icon = EditProfileComposables.backButtonContent;
            T2_2.a(this.onBack, null, false, null, icon, composer, 0x30000, 30);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Passes the captured onBack action and AddressComposables.topBarIcon to T2_2.a, or skips the call
 * entirely when Compose reports it may.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import V.T2_2;

public final class AddressTopBarComposable implements Function2 {
    public final Function0<Unit> onBack;

    public AddressTopBarComposable(Function0<Unit> onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if ((((Number) obj2).intValue() & 0x3) == 2) {
            boolean skipping = composer.getSkipping();
            if (skipping) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Only onBack, the shared icon and the composer vary between calls; the remaining
        // arguments are fixed constants.
        T2_2.a(this.onBack, null, false, null, AddressComposables.topBarIcon, composer, 196608, 30);
        return Unit.INSTANCE;
    }
}

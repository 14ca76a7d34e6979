/*
 * Shows the playback scale as text by appending x to the float's string form, so 1.5f reads 1.5x
 * and 2f reads 2.0x; the usual bit check on changed may skip it.
 */
package com.sydetor.customer.ui.screen.tracking;

import V.n7;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaledTextContent implements Function2 {
    public final float scale;
    public ScaledTextContent(float scale) {
        this.scale = scale;
    }
    public Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
            return Unit.INSTANCE;
        }
        n7.b(scale + "x", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}

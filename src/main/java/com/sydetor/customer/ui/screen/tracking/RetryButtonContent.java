/*
 * Composes a button slot around onClick whose content is the back icon lambda from
 * TrackingAppBarLambdas, skipping the body when changed's low two bits equal 2 and composer.v()
 * returns true.
 */
package com.sydetor.customer.ui.screen.tracking;

import V.T2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryButtonContent implements Function2 {
    public final Function0<Unit> onClick;
    public RetryButtonContent(Function0<Unit> onClick) {
        this.onClick = onClick;
    }
    public Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
            return Unit.INSTANCE;
        }
        Function2 icon = TrackingAppBarLambdas.INSTANCE.getBackIcon();
        T2_2.a(onClick, null, false, null, icon, composer, 196608, 30);
        return Unit.INSTANCE;
    }
}

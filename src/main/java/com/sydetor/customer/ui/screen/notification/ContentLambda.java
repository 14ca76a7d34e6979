/*
 * Two-argument callback that takes a Y.k_2 and an int flag word. It either calls x() on the Y.k_2,
 * or passes content and the shared NotificationComposables.iconContent to T2_2.a.
 */
package com.sydetor.customer.ui.screen.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import V.T2_2;

public final class ContentLambda implements Function2 {
    public final Function0<Unit> content;

    public ContentLambda(Function0<Unit> function0) {
        content = function0;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Y.k_2 composer = (Y.k_2) o;
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((((Number) o1).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // Reached when the low two bits of the flag are not 2, or when composer.v() is false.
            // For example, a flag of 7 gives 7 & 3 = 3 and always renders, while 6 gives 2 and may
            // skip.
            g0.a_2 iconContent = NotificationComposables.iconContent;
            T2_2.a(content, null, false, null, iconContent, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}

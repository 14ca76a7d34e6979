/*
 * Two-argument lambda that receives a Composer and a change mask. It either skips the group or
 * passes the stored content and the back composable to T2_2.a.
 */
package com.sydetor.customer.ui.screen.about;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import V.T2_2;

import androidx.compose.runtime.Composer;

public final class AboutUsScaffoldLambda implements Function2 {

    public final Function0<Unit> content;

    public AboutUsScaffoldLambda(Function0<Unit> content) {
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits of the mask equal 2 and the composer reports it may
        // skip. For example, a mask of 6 skips, while 7 does not.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            g0.a_2 backContent = AboutScreenComposables.INSTANCE.getBackComposable();
            T2_2.a(content, null, false, null, backContent, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}

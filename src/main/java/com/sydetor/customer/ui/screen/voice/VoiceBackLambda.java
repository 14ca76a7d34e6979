/*
 * Composes a back control by passing the stored onBack function to T2_2.a, with
 * VoiceTestScreenKt.backButtonLambda as its content. Each instance therefore has its own click
 * handler while all of them share one content lambda.
 */
package com.sydetor.customer.ui.screen.voice;

import V.T2_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VoiceBackLambda implements Function2 {
    public final Function0<Unit> onBack;

    public VoiceBackLambda(Function0<Unit> onBack) {
        this.onBack = onBack;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0<Unit> backContent = this.onBack;
        Composer composer = (Composer) obj;
        // This uses the same skip rule as the other lambdas: it skips only when flags & 3 is 2 and
        // the composer is skipping.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            T2_2.a(backContent, null, false, null, VoiceTestScreenKt.backButtonLambda, composer, 196608, 30);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

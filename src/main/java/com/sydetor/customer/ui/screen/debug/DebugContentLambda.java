/*
 * Composable function that passes the captured content callback and the shared back action
 * composable into V.T2_2.a, unless recomposition is skipped.
 */
package com.sydetor.customer.ui.screen.debug;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DebugContentLambda implements Function2 {
    public final Function0<Unit> content;

    public DebugContentLambda(Function0<Unit> function0) {
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips when the low two bits of the flags equal 2 and the composer allows it; flags 2
        // skip, flags 3 never do.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function0<Unit> function0 = this.content;
            Function2<Composer, Integer, Unit> backAction = DebugScreenComposables.INSTANCE.getBackAction();
            V.T2_2.a(function0, null, false, null, backAction, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}

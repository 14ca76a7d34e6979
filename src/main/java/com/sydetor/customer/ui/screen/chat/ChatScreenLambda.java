/*
 * Draws a chat screen button whose click handler is built from the captured visibility state on
 * first composition. After that, the handler is read back from the composer's remembered slot.
 * When the flags and the composer allow skipping, nothing is drawn.
 */
package com.sydetor.customer.ui.screen.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.sydetor.customer.NavigationUriBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatScreenLambda implements Function2 {
    /**
     * This state is handed to the click handler when that handler is first built.
     */
    public final MutableState<Boolean> visible;

    public ChatScreenLambda(MutableState<Boolean> mutableState) {
        this.visible = mutableState;
    }

    /**
     * Passes the state to ChatScreenKt.hideHint and returns Unit; invoke$lambda$0 forwards here
     * unchanged.
     */
    private static final Unit invoke$lambda$1$lambda$0(MutableState mutableState) {
        ChatScreenKt.hideHint(mutableState);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the low two bits of the flags equal 2 and the composer permits it; flags
        // 6 give 6 & 3 = 2, so they can skip.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.L(1599590401);
            Object objF = composer.rememberedValue();
            // The empty marker means nothing is stored yet, so the handler is created once and
            // stored; later recompositions reuse it.
            if (objF == Composer.Companion.getEmpty()) {
                objF = new NavigationUriBuilder(this.visible, 29);
                composer.updateRememberedValue(objF);
            }
            Function0 onClick = (Function0) objF;
            composer.C();
            V.K_2.d(onClick, null, false, null, null, null, null, ComposableSingletons$ChatScreenKt.buttonContent, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }

    public static Unit invoke$lambda$0(MutableState mutableState) {
        return invoke$lambda$1$lambda$0(mutableState);
    }
}

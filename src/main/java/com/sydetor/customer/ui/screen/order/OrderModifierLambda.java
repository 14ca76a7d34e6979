/*
 * Two-argument callback that binds a modifier and two ints and forwards them, with the composer
 * and the incoming Integer, to one of three targets chosen by kind. Kind 0 calls
 * OrderDetailComponents.modifiedRowContent, kind 1 calls DriverAcceptedDialogKt.confettiContent,
 * and any other value calls DriverAcceptedDialogKt.glowContent. All three get the same argument
 * order.
 */
package com.sydetor.customer.ui.screen.order;

import Y.k_2;

import O5.p_2;

import app.order.ui.DriverAcceptedDialogKt;

public final class OrderModifierLambda implements p_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    /**
     * Passed as the third argument to every target, right after changed.
     */
    public final int defaults;

    public OrderModifierLambda(androidx.compose.ui.d_2 modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedValue;
        int currentKind = this.kind;
        k_2 composer = (k_2) obj;
        // The Integer from invoke is passed last and stays separate from the stored changed value.
        int intValue = (Integer) obj2;
        switch (currentKind) {
            case 0:
                changedValue = this.changed;
                int defaultsValue = this.defaults;
                return OrderDetailComponents.modifiedRowContent(this.modifier, changedValue, defaultsValue, composer, intValue);
            case 1:
                changedValue = this.changed;
                int defaultsValue2 = this.defaults;
                return DriverAcceptedDialogKt.confettiContent(this.modifier, changedValue, defaultsValue2, composer, intValue);
            default:
                changedValue = this.changed;
                int defaultsValue3 = this.defaults;
                return DriverAcceptedDialogKt.glowContent(this.modifier, changedValue, defaultsValue3, composer, intValue);
        }
    }
}

/*
 * Holds two actions, of which the first may be null, and builds a combined action from them when
 * invoked with a composer and a change mask. The combined action is remembered through the
 * composer and passed to T2_2.a together with OrderComposableSingletons.backButton.
 */
package com.sydetor.customer.ui.screen.order;

import V.T2_2;

public final class ActionChoiceContent implements O5.p_2 {
    public final O5.a_2<D5.E_2> onPrimary;
    public final O5.a_2<D5.E_2> onSecondary;

    public ActionChoiceContent(O5.a_2<D5.E_2> onPrimary, O5.a_2<D5.E_2> onSecondary) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    public static D5.E_2 invokeEither(O5.a_2 primary, O5.a_2 fallback) {
        return invoke$lambda$1$lambda$0(primary, fallback);
    }

    // Runs the primary action when present, otherwise the fallback.
    private static final D5.E_2 invoke$lambda$1$lambda$0(O5.a_2 primary, O5.a_2 fallback) {
        if (primary != null) {
            primary.invoke();
        } else {
            // This branch runs only when primary is null, so fallback must then be non-null or
            // this call throws NullPointerException.
            fallback.invoke();
        }
        return D5.E_2.a;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            composer.L(1631860059);
            O5.a_2<D5.E_2> primary = this.onPrimary;
            // The non-short-circuit | makes both K calls run every time, so the second action is
            // checked even when the first already reports a change.
            boolean anyChanged = composer.K(primary) | composer.K(this.onSecondary);
            O5.a_2<D5.E_2> secondary = this.onSecondary;
            Object remembered = composer.f();
            // A new combined action is built and stored with D when either action changed or f()
            // returns Y.k_2.a_2.a(). Otherwise the earlier instance is reused.
            if (anyChanged || remembered == Y.k_2.a_2.a()) {
                remembered = new com.sydetor.customer.ui.component.ThunkActionLambda(primary, secondary, 1);
                composer.D(remembered);
            }
            composer.C();
            T2_2.a((O5.a_2) remembered, null, false, null, OrderComposableSingletons.backButton, composer, 196608, 30);
        }
        return D5.E_2.a;
    }
}

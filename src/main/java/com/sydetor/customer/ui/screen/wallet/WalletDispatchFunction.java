/*
 * Forwards one Compose slot call to a WalletScreens function chosen by the selector fixed at
 * construction. It passes along the held NavController, the stored argument, the composer and the
 * changed flags, and returns that function's result unchanged.
 */
package com.sydetor.customer.ui.screen.wallet;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavController;

public final class WalletDispatchFunction implements Function2 {
    public final int selector;
    public final int argument;
    public final NavController navController;

    /**
     * The order is controller, argument, selector; both ints share a type, so swapping them at a
     * call site compiles yet selects another screen.
     */
    public WalletDispatchFunction(NavController navController, int argument, int selector) {
        this.selector = selector;
        this.navController = navController;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The selector picks which wallet screen content this instance renders
        switch (selector) {
            case 0:
                return WalletScreens.setPaymentPasswordLambda(navController, argument, composer, changed);
            case 1:
                return WalletScreens.walletTransactionsLambda(navController, argument, composer, changed);
            // Every selector except 0 and 1, such as 2 or -1, lands here.
            default:
                return WalletScreens.walletHelpLambda(navController, argument, composer, changed);
        }
    }
}

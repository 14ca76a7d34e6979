/*
 * Adapts AppNavGraph.AddressRoute to a two-argument callback that takes a composer and an int
 * flags value, calling the route with the captured navController.
 */
package com.sydetor.customer;

import D5.E_2;

import O5.p_2;

import Y.k_2;

import androidx.navigation.s_2;

import app.navigation.AppNavGraph;

public final class ScreenContentLambda implements p_2 {
    public final s_2 navController;

    public ScreenContentLambda(s_2 navController) {
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // Skips the content when the composer reports nothing changed.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.v()) {
            // Flags 3 gives 3 & 3 = 3, so this runs without asking composer.v(); flags 2 reaches
            // it only when v() returns false.
            AppNavGraph.AddressRoute(this.navController, null, composer, 0, 2);
        } else {
            composer.x();
        }
        return E_2.a;
    }
}

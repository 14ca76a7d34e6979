/*
 * Compose body that, unless the changed flags let it skip, remembers a NavigationLambdaInvoker
 * tagged 18 for the held NavController and passes it, with
 * WalletScreenComposables.setPayPasswordBackLambda, to T2_2.a. The static navigateBack calls D on
 * a given controller and returns Unit.
 */
package com.sydetor.customer.ui.screen.wallet;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import V.T2_2;

import androidx.navigation.NavController;

import com.sydetor.customer.ui.screen.settings.NavigationLambdaInvoker;

public final class WalletBackActionContent implements Function2 {
    public final NavController navController;

    public static final Unit navigateBack(NavController navController) {
        navController.D();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            NavController navController = this.navController;
            composer.L(1955333442);
            boolean navControllerChanged = composer.changed(navController);
            Object remembered = composer.rememberedValue();
            // The invoker is rebuilt only when the controller differs from the stored one or
            // nothing is stored yet, so recompositions with the same controller reuse one
            // instance.
            if (navControllerChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new NavigationLambdaInvoker(navController, 18);
                composer.updateRememberedValue(remembered);
            }
            Function0 onBack = (Function0) remembered;
            composer.C();
            T2_2.a(onBack, null, false, null, WalletScreenComposables.setPayPasswordBackLambda, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }

    public WalletBackActionContent(NavController navController) {
        this.navController = navController;
    }
}

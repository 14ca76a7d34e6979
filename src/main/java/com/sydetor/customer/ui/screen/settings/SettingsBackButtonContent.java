/*
 * Composes a settings back control. On each pass that is not skipped, it builds or reuses a
 * NavControllerAction bound to the stored NavController. It passes that action to T2_2.a with
 * SettingsBackButtons.backIconButton as the content. The static navigateBack calls
 * navController.D() directly and returns Unit.
 */
package com.sydetor.customer.ui.screen.settings;

import V.T2_2;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsBackButtonContent implements Function2 {
    public final NavController navController;

    public static Unit navigateBack(NavController navController) {
        return invoke$lambda$1$lambda$0(navController);
    }

    private static final Unit invoke$lambda$1$lambda$0(NavController navController) {
        navController.D();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only the low two bits of p2 matter for skipping: 2 & 3 = 2 may skip, while 1 & 3 = 1
        // always composes.
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            composer.L(-1712657813);
            NavController controller = this.navController;
            boolean changed = composer.k(controller);
            Object remembered = composer.f();
            // Reuse the remembered click handler unless the controller changed.
            if (changed || remembered == Y.k_2.a_2.a()) {
                // Selector 2 chooses this control's branch of NavControllerAction;
                // SettingsNavigateBackContent builds its handler with selector 4.
                remembered = new NavControllerAction(controller, 2);
                composer.D(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.C();
            T2_2.a(onClick, null, false, null, SettingsBackButtons.backIconButton, composer, 0x30000, 30);
        }
        return Unit.INSTANCE;
    }

    public SettingsBackButtonContent(NavController navController) {
        this.navController = navController;
    }
}

/*
 * Builds back-navigation content. invoke passes T2_2.a the BackButtonIcons.icon and a click
 * handler that calls D() on navController. The handler is a NavigationLambdaInvoker with case 0,
 * which calls back into navigateBack here; it is stored with composer.D and read back from
 * composer.f.
 */
package com.sydetor.customer.ui.screen.settings;

import V.T2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigateBackContent implements Function2 {
  public final androidx.navigation.h_2 navController;

  /**
   * Public route that NavigationLambdaInvoker case 0 uses to reach the private body below.
   */
  public static Unit navigateBack(androidx.navigation.h_2 controller) {
    return invoke$lambda$1$lambda$0(controller);
  }

  private static final Unit invoke$lambda$1$lambda$0(androidx.navigation.h_2 controller) {
    controller.D();
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Y.k_2 composer = (Y.k_2) composerArg;
    // With a second argument of 6, 6 & 3 is 2, so if composer.v() is also true then composer.x()
    // runs and T2_2.a is skipped. With 7, 7 & 3 is 3, so the else branch always runs.
    if ((((Number) changedArg).intValue() & 3) == 2 && composer.v()) {
      composer.x();
    } else {
      composer.L(-634768344);
      androidx.navigation.h_2 controller = navController;
      boolean changed = composer.k(controller);
      Object remembered = composer.f();
      // Reuses the remembered click lambda unless the controller changed or nothing is stored yet.
      remember: {
        if (!changed) {
          Y.k_2.a.getClass();
          if (remembered != Y.k_2.a_2.a()) {
            break remember;
          }
        }
        remembered = new NavigationLambdaInvoker(controller, 0);
        composer.D(remembered);
      }
      Function0 onClick = (Function0) remembered;
      composer.C();
      T2_2.a(onClick, null, false, null, BackButtonIcons.icon, composer, 196608, 30);
    }
    return Unit.INSTANCE;
  }

  public NavigateBackContent(androidx.navigation.h_2 navController) {
    this.navController = navController;
  }
}

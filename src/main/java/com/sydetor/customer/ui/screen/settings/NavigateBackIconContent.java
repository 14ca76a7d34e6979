/*
 * Mirrors NavigateBackContent but uses a different number for composer.L, case 1 of
 * NavigationLambdaInvoker and BackIconButtonIcons.icon. The click handler still ends in
 * navController.D().
 */
package com.sydetor.customer.ui.screen.settings;

import V.T2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigateBackIconContent implements Function2 {
  public final androidx.navigation.h_2 navController;

  /**
   * Target of NavigationLambdaInvoker case 1, which is why invoke below builds the invoker with 1.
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
    // Same skip test as NavigateBackContent: when the low two bits are 2 and composer.v() is true,
    // only composer.x() runs.
    if ((((Number) changedArg).intValue() & 3) == 2 && composer.v()) {
      composer.x();
    } else {
      composer.L(1358917606);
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
        // Must stay 1, because case 0 would run NavigateBackContent.navigateBack, which belongs to
        // the other class.
        remembered = new NavigationLambdaInvoker(controller, 1);
        composer.D(remembered);
      }
      Function0 onClick = (Function0) remembered;
      composer.C();
      T2_2.a(onClick, null, false, null, BackIconButtonIcons.icon, composer, 196608, 30);
    }
    return Unit.INSTANCE;
  }

  public NavigateBackIconContent(androidx.navigation.h_2 navController) {
    this.navController = navController;
  }
}

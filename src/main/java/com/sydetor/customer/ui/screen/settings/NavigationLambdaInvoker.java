/*
 * Turns one stored navController and a fixed case number into a no-argument callback. invoke()
 * passes the controller to the static method that matches $switch and returns that method's Unit.
 * Cases 0 and 1 lead back to NavigateBackContent.navigateBack and
 * NavigateBackIconContent.navigateBack, which build this class with those numbers. Cases 2 to 17
 * reach settings content classes, and cases 18 to 24 plus the default reach wallet classes. Both
 * fields are final, so one instance always runs the same target with the same controller.
 */
package com.sydetor.customer.ui.screen.settings;

import com.sydetor.customer.ui.screen.wallet.DepositScreenKt;
import com.sydetor.customer.ui.screen.wallet.TransactionHistoryScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletActionsContent;
import com.sydetor.customer.ui.screen.wallet.WalletMenuContent;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationLambdaInvoker implements Function0 {
  /**
   * Case number chosen by whoever constructs the invoker; it never changes. Renumbering or
   * reordering the cases changes which target every creator using that number runs.
   */
  public final int $switch;
  /**
   * Passed as the single argument to whichever target runs.
   */
  public final androidx.navigation.h_2 navController;

  /**
   * Stores the number and controller with no range check, so any int is accepted; values outside 0
   * to 24 end up in the default case.
   */
  public NavigationLambdaInvoker(androidx.navigation.h_2 navController, int i) {
    $switch = i;
    this.navController = navController;
  }

  // Dispatches to the navigation lambda selected by $switch.
  @Override
  public final Object invoke() {
    androidx.navigation.h_2 controller;
    Unit unit;
    switch ($switch) {
      // Case 0 is the number NavigateBackContent passes when it builds its click handler, so this
      // call ends in controller.D() there.
      case 0:
        controller = navController;
        unit = NavigateBackContent.navigateBack(controller);
        return unit;
      // Case 1 mirrors case 0 for NavigateBackIconContent, whose navigateBack body makes the same
      // D() call.
      case 1:
        controller = navController;
        unit = NavigateBackIconContent.navigateBack(controller);
        return unit;
      case 2:
        controller = navController;
        unit = SettingsTopBarContent.invoke$lambda$4$lambda$3$lambda$2$lambda$1(controller);
        return unit;
      case 3:
        controller = navController;
        unit = SettingsListItemContent.invoke$lambda$4$lambda$3(controller);
        return unit;
      case 4:
        controller = navController;
        unit = SettingsHeaderContent.invoke$lambda$7$lambda$6$lambda$5(controller);
        return unit;
      case 5:
        controller = navController;
        unit = SettingsSectionItemContent.invoke$lambda$11$lambda$10$lambda$5$lambda$4(controller);
        return unit;
      case 6:
        controller = navController;
        unit = SettingsMenuContent.invoke$lambda$11$lambda$10$lambda$6(controller);
        return unit;
      case 7:
        controller = navController;
        unit = SettingsMenuContent.invoke$lambda$11$lambda$10$lambda$7(controller);
        return unit;
      case 8:
        controller = navController;
        unit = SettingsMenuContent.invoke$lambda$11$lambda$10$lambda$8(controller);
        return unit;
      case 9:
        controller = navController;
        unit = SettingsFooterContent.invoke$lambda$11$lambda$10$lambda$9(controller);
        return unit;
      case 10:
        controller = navController;
        unit = SettingsRowContent.invoke$lambda$15$lambda$14$lambda$10(controller);
        return unit;
      case 11:
        controller = navController;
        unit = SettingsRowContent.invoke$lambda$15$lambda$14$lambda$11(controller);
        return unit;
      case 12:
        controller = navController;
        unit = SettingsRowContent.invoke$lambda$15$lambda$14$lambda$12(controller);
        return unit;
      case 13:
        controller = navController;
        unit = SettingsGroupContent.invoke$lambda$19$lambda$18$lambda$13(controller);
        return unit;
      case 14:
        controller = navController;
        unit = SettingsGroupContent.invoke$lambda$19$lambda$18$lambda$14(controller);
        return unit;
      case 15:
        controller = navController;
        unit = SettingsPageContent.invoke$lambda$23$lambda$22$lambda$15(controller);
        return unit;
      case 16:
        controller = navController;
        unit = SettingsPageContent.invoke$lambda$23$lambda$22$lambda$16(controller);
        return unit;
      case 17:
        controller = navController;
        unit = SettingsPageContent.invoke$lambda$23$lambda$22$lambda$17(controller);
        return unit;
      // Cases 18 to 20 call the single lambda bodies in WalletScreenKt, TransactionHistoryScreenKt
      // and DepositScreenKt.
      case 18:
        controller = navController;
        unit = WalletScreenKt.invoke$lambda$2$lambda$1(controller);
        return unit;
      case 19:
        controller = navController;
        unit = TransactionHistoryScreenKt.invoke$lambda$1(controller);
        return unit;
      case 20:
        controller = navController;
        unit = DepositScreenKt.invoke$lambda$1(controller);
        return unit;
      case 21:
        controller = navController;
        unit = WalletActionsContent.navigateToDeposit(controller);
        return unit;
      case 22:
        controller = navController;
        unit = WalletActionsContent.navigateToWithdraw(controller);
        return unit;
      case 23:
        controller = navController;
        unit = WalletMenuContent.navigateToSetPassword(controller);
        return unit;
      case 24:
        controller = navController;
        unit = WalletMenuContent.navigateToTransactions(controller);
        return unit;
      // Catches 25 and every other value outside 0 to 24, negatives included. An unexpected number
      // therefore runs WalletMenuContent.navigateToHelp rather than failing.
      default:
        controller = navController;
        unit = WalletMenuContent.navigateToHelp(controller);
        return unit;
    }
  }
}

/*
 * Turns a stored PrivacySettingsViewModel and a fixed case number into a no-argument callback. Its
 * invoke() passes the model to one static lambda body in PrivacySettingsScreenKt,
 * OnlineStatusVisibilityKt or PrivacyDialogSectionKt and returns that body's Unit. Both fields are
 * final, so each instance always calls the same body with the same model.
 */
package com.sydetor.customer.ui.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyLambdaInvoker implements Function0 {
  public final int $switch;
  public final PrivacySettingsViewModel viewModel;

  /**
   * Any int is accepted; the number picks the case in invoke, so creators depend on the current
   * case order.
   */
  public PrivacyLambdaInvoker(PrivacySettingsViewModel privacySettingsViewModel, int i) {
    $switch = i;
    viewModel = privacySettingsViewModel;
  }

  // Dispatches to the privacy screen lambda selected by $switch.
  @Override
  public final Object invoke() {
    PrivacySettingsViewModel privacySettingsViewModel;
    Unit unit;
    switch ($switch) {
      case 0:
        privacySettingsViewModel = viewModel;
        unit = PrivacySettingsScreenKt.PrivacySettingsScreen$lambda$23$lambda$21$lambda$20(privacySettingsViewModel);
        return unit;
      case 1:
        privacySettingsViewModel = viewModel;
        unit = PrivacySettingsScreenKt.PrivacySettingsScreen$lambda$5$lambda$2(privacySettingsViewModel);
        return unit;
      case 2:
        privacySettingsViewModel = viewModel;
        unit = PrivacySettingsScreenKt.LoginHistoryScreen$lambda$13$lambda$12$lambda$11(privacySettingsViewModel);
        return unit;
      case 3:
        privacySettingsViewModel = viewModel;
        unit = OnlineStatusVisibilityKt.OnlineStatusPrivacySection$lambda$4$lambda$3(privacySettingsViewModel);
        return unit;
      case 4:
        privacySettingsViewModel = viewModel;
        unit = PrivacyDialogSectionKt.PrivacyDialogSection$lambda$9(privacySettingsViewModel);
        return unit;
      // Covers 5 and every value outside 0 to 4, all of which run PrivacyDialogSection$lambda$12.
      default:
        privacySettingsViewModel = viewModel;
        unit = PrivacyDialogSectionKt.PrivacyDialogSection$lambda$12(privacySettingsViewModel);
        return unit;
    }
  }
}

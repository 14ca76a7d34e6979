/*
 * Turns a stored PrivacySettingsViewModel and a fixed case number into a one-argument callback.
 * invoke casts its argument to the type the chosen target expects, then passes the model and that
 * value to one static lambda body. Case 0 takes a PhoneVisibility; every other case takes a
 * Boolean and unboxes it to a primitive before the call.
 */
package com.sydetor.customer.ui.screen.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrivacyToggleInvoker implements Function1 {
  /**
   * Fixed at construction. It selects the target, and with it the argument type that invoke
   * expects.
   */
  public final int $switch;
  public final PrivacySettingsViewModel viewModel;

  public PrivacyToggleInvoker(PrivacySettingsViewModel privacySettingsViewModel, int i) {
    $switch = i;
    viewModel = privacySettingsViewModel;
  }

  // Dispatches the selected value to the privacy lambda chosen by $switch.
  @Override
  public final Object invoke(Object object) {
    boolean checked;
    PrivacySettingsViewModel model;
    Unit unit;
    Unit toggleUnit;
    switch ($switch) {
      // Case 0 casts to PhoneVisibility, so null passes through to the target and any other type
      // throws ClassCastException.
      case 0:
        model = viewModel;
        unit = PrivacySettingsScreenKt.PrivacySettingsScreen$lambda$23$lambda$8(model, (PhoneVisibility) object);
        return unit;
      case 1:
        model = viewModel;
        // The Boolean cases unbox the argument. A null argument throws NullPointerException and a
        // non-Boolean throws ClassCastException, in both cases before any target runs.
        checked = ((Boolean) object).booleanValue();
        toggleUnit = OnlineStatusPrivacySectionKt.OnlineStatusPrivacySection$lambda$22$lambda$14$lambda$13$lambda$11$lambda$10(model, checked);
        return toggleUnit;
      case 2:
        model = viewModel;
        checked = ((Boolean) object).booleanValue();
        toggleUnit = OnlineStatusPrivacySectionKt.OnlineStatusPrivacySection$lambda$22$lambda$14$lambda$13$lambda$19$lambda$18(model, checked);
        return toggleUnit;
      case 3:
        model = viewModel;
        checked = ((Boolean) object).booleanValue();
        toggleUnit = LoginHistoryScreenKt.PrivacyDialogSection$lambda$30$lambda$29(model, checked);
        return toggleUnit;
      case 4:
        model = viewModel;
        toggleUnit = LoginHistoryScreenKt.LoginHistoryScreen$lambda$17$lambda$7$lambda$6$lambda$3(model, ((Boolean) object).booleanValue());
        return toggleUnit;
      case 5:
        model = viewModel;
        toggleUnit = LoginHistoryScreenKt.LoginHistoryScreen$lambda$17$lambda$7$lambda$6$lambda$4(model, ((Boolean) object).booleanValue());
        return toggleUnit;
      case 6:
        model = viewModel;
        toggleUnit = OnlineStatusVisibilityKt.OnlineStatusPrivacySection$lambda$4$lambda$2$lambda$0(model, ((Boolean) object).booleanValue());
        return toggleUnit;
      case 7:
        model = viewModel;
        toggleUnit = PrivacyToggleSectionKt.PrivacyToggleSection$lambda$10(model, ((Boolean) object).booleanValue());
        return toggleUnit;
      // Covers 8 and every value outside 0 to 7, all sent with a Boolean to
      // PrivacyToggleSection$lambda$6$lambda$5.
      default:
        model = viewModel;
        toggleUnit = PrivacyToggleSectionKt.PrivacyToggleSection$lambda$6$lambda$5(model, ((Boolean) object).booleanValue());
        return toggleUnit;
    }
  }
}

/*
 * Wraps a PhoneVisibility and a p0_2 as a no-argument callback. A $switch of 0 runs
 * PhoneVisibilityOptions$lambda$31$lambda$30; any other value runs the $lambda$29 body. Each
 * target receives owner, then state.
 */
package com.sydetor.customer.ui.screen.settings;

import Y.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyRowInvoker implements Function0 {
  public final int $switch;
  public final PhoneVisibility state;
  public final p0_2 owner;

  /**
   * The parameter order differs from the targets, which take owner before state.
   */
  public PrivacyRowInvoker(PhoneVisibility phoneVisibility, p0_2 mutableState, int i) {
    $switch = i;
    state = phoneVisibility;
    owner = mutableState;
  }

  @Override
  public final Object invoke() {
    Unit drawScope = $switch == 0 ? PhoneVisibilityOptionsKt.PhoneVisibilityOptions$lambda$31$lambda$30(owner, state) : PhoneVisibilityOptionsKt.PhoneVisibilityOptions$lambda$31$lambda$30$lambda$29(owner, state);
    return drawScope;
  }
}

/*
 * Composes the back button's content and keeps no state of its own, so VoiceScreenComposables
 * wraps the one shared INSTANCE.
 */
package com.sydetor.customer.ui.screen.voice;

import V.U2_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackButtonContentLambda implements Function2 {
  public static final BackButtonContentLambda INSTANCE = new BackButtonContentLambda();

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object composer, Object num) {
    Composer composer2 = (Composer) composer;
    int intValue = ((Number) num).intValue();
    // This composes unless the low two bits of the flags equal 2 and the composer is skipping; for
    // example, flags 6 give 6 & 3 = 2 and may skip, while flags 1 always compose.
    if ((intValue & 3) != 2 || !composer2.getSkipping()) {
      U2_2.a(R.g_2.a(), "返回", null, 0L, composer2, 48, 12);
    } else {
      composer2.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}

/*
 * Composes one fixed text string through n7.b, with the remaining parameters set to zero, null or
 * false. The stateless INSTANCE is wrapped by VoiceScreenComposables.voiceTestLambda.
 */
package com.sydetor.customer.ui.screen.voice;

import V.n7;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VoiceTestContentLambda implements Function2 {
  public static final VoiceTestContentLambda INSTANCE = new VoiceTestContentLambda();

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object composer, Object num) {
    Composer composer2 = (Composer) composer;
    int intValue = ((Number) num).intValue();
    // This composes unless flags & 3 is 2 while the composer is skipping.
    if ((intValue & 3) != 2 || !composer2.getSkipping()) {
      n7.b("语音播报测试", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
    } else {
      composer2.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}

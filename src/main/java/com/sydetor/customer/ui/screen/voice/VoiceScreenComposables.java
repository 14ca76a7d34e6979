/*
 * Holds two shared a_2 instances, each wrapping one content-lambda singleton with a fixed int;
 * VoiceSettingsBackLambda reads backButtonLambda.
 */
package com.sydetor.customer.ui.screen.voice;

import g0.a_2;

public final class VoiceScreenComposables {
  public static final a_2 backButtonLambda = new a_2(BackButtonContentLambda.INSTANCE, false, -235351925);

  public static final a_2 voiceTestLambda = new a_2(VoiceTestContentLambda.INSTANCE, false, -790280118);
}

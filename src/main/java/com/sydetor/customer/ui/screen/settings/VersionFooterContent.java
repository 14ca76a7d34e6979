/*
 * Renders a version line from the state held in model. The text joins versionName and versionCode
 * read through AboutScreenKt.readUiState and goes to n7.b. When the low two bits of the second
 * argument are 2 and composer.v() is true, only composer.x() runs.
 */
package com.sydetor.customer.ui.screen.settings;

import V.n7;
import V.o3;

import Y.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VersionFooterContent implements Function2 {
  public final p0_2 model;

  public VersionFooterContent(p0_2 model) {
    this.model = model;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Y.k_2 composer = (Y.k_2) composerArg;
    if ((((Number) changedArg).intValue() & 3) == 2 && composer.v()) {
      composer.x();
    } else {
      p0_2 state = model;
      // readUiState is called once per value. For example, versionName 1.2.0 and versionCode 12
      // give the text 版本 1.2.0（12）, using full-width parentheses.
      String text = "版本 " + AboutScreenKt.readUiState(state).getVersionName() + "（" + AboutScreenKt.readUiState(state).getVersionCode() + "）";
      androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
      d1.f_2.a_2 dpCompanion = d1.f_2.a;
      androidx.compose.ui.d_2 modifier = androidx.compose.foundation.layout.f_2.j(modifierCompanion, 12, 4);
      o3.a.getClass();
      R0.O_2 style = o3.b(composer).j();
      n7.b(text, modifier, o3.a(composer).M(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528);
    }
    return Unit.INSTANCE;
  }
}

/*
 * Captures an item's icon, title, subtitle, click handler and two int masks. invoke, given a
 * Composer and an Integer, forwards all of them to one of four screen item functions.
 */
package com.sydetor.customer.ui.screen.about;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.sydetor.customer.ui.screen.profile.ProfileScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;

// Re-invokes an item composable on recomposition; variant selects which screen's item.
public final class AboutUsScreenLambda implements Function2 {
  public final int variant;

  public final x0.d_2 icon;

  public final String title;

  public final String subtitle;

  public final Function0 onClick;

  /**
   * changed and defaults are passed through untouched to the chosen function on every invoke.
   */
  public final int changed;

  public final int defaults;

  public AboutUsScreenLambda(x0.d_2 icon, String title, String subtitle, Function0 onClick, int changed, int defaults, int variant) {
    this.variant = variant;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.onClick = onClick;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Variants 0, 1 and 2 pick the contact, about-menu and profile items. Any other value,
    // negative values included, falls to the settings item, so a variant of 5 draws a settings
    // item.
    switch (this.variant) {
      case 0:
        return AboutScreenKt.contactItemRecompose(this.icon, this.title, this.subtitle, this.onClick, this.changed, this.defaults, (Composer) p0, (Integer) p1);
      case 1:
        return AboutScreenKt.aboutMenuItemRecompose(this.icon, this.title, this.subtitle, this.onClick, this.changed, this.defaults, (Composer) p0, (Integer) p1);
      case 2:
        return ProfileScreenKt.profileMenuItemRecompose(this.icon, this.title, this.subtitle, this.onClick, this.changed, this.defaults, (Composer) p0, (Integer) p1);
      default:
        return SettingsScreenKt.settingsItemRecompose(this.icon, this.title, this.subtitle, this.onClick, this.changed, this.defaults, (Composer) p0, (Integer) p1);
    }
  }
}

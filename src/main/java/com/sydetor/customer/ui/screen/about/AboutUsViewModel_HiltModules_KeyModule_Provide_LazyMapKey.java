/*
 * Holds AboutUsViewModel's class name as the string key for its key-set entry.
 */
package com.sydetor.customer.ui.screen.about;

public final class AboutUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.about.AboutUsViewModel";

  static AboutUsViewModel keepFieldType = null;
}

/*
 * Holds the string map key for the BindsModule entry, with a PhotoViewModel-typed field tied to
 * it.
 */
package com.sydetor.customer.ui.viewmodel;

public final class PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PhotoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.PhotoViewModel";
}

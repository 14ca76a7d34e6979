/*
 * String map key naming LoadingViewModel; it must equal that class's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class LoadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.LoadingViewModel";

  static LoadingViewModel keepFieldType;
}

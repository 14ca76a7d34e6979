/*
 * String map key naming NegotiationViewModel; it must equal that class's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class NegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.NegotiationViewModel";

  static NegotiationViewModel keepFieldType;
}

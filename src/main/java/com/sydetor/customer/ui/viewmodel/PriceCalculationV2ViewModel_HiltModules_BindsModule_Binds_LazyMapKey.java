/*
 * Holds the class-name string used as the BindsModule map key, and keepFieldType references
 * PriceCalculationV2ViewModel.
 */
package com.sydetor.customer.ui.viewmodel;

public final class PriceCalculationV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PriceCalculationV2ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel";
}

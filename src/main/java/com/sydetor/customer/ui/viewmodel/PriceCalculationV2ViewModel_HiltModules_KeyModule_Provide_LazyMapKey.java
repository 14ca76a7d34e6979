/*
 * Holds the class-name key for the KeyModule set entry, and keepFieldType keeps
 * PriceCalculationV2ViewModel referenced.
 */
package com.sydetor.customer.ui.viewmodel;

public final class PriceCalculationV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PriceCalculationV2ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel";
}

/*
 * Holds the class-name key for the KeyModule entry, and keepFieldType keeps a PhotoViewModel
 * reference.
 */
package com.sydetor.customer.ui.viewmodel;

public final class PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PhotoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.PhotoViewModel";
}

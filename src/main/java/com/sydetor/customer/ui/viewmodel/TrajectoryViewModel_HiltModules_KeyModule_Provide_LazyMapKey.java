/*
 * Holds the class-name key for the KeyModule set entry, and keepFieldType keeps
 * TrajectoryViewModel referenced.
 */
package com.sydetor.customer.ui.viewmodel;

public final class TrajectoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrajectoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.TrajectoryViewModel";
}

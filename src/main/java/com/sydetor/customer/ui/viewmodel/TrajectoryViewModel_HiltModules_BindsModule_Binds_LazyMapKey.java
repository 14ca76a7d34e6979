/*
 * Holds the class-name string keying the BindsModule map entry, and keepFieldType holds the
 * TrajectoryViewModel type.
 */
package com.sydetor.customer.ui.viewmodel;

public final class TrajectoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TrajectoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.TrajectoryViewModel";
}

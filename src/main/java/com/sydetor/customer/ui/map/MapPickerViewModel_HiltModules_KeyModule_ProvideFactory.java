/*
 * Adapts KeyModule.provide to Dagger's Factory interface: get boxes its true result, and create
 * always returns the one instance from InstanceHolder.
 */
package com.sydetor.customer.ui.map;

import dagger.internal.Factory;

public final class MapPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this nested holder class on first access, so INSTANCE is built lazily and
   * exactly once.
   */
  public static final class InstanceHolder {
    static final MapPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapPickerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

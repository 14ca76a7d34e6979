/*
 * Exposes KeyModule.provide() via Dagger's Factory interface. create() always returns the single
 * holder instance, and get() boxes provide()'s constant true.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class RecentOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecentOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecentOrdersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first access to this nested class, and the JVM runs that
   * initialization once.
   */
  public static final class InstanceHolder {
    static final RecentOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecentOrdersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

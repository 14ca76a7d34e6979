/*
 * Turns KeyModule.provide() into a Dagger Factory of Boolean. create() shares one holder instance,
 * and get() returns the boxed true.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class RouteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily on first access to this holder, and JVM class initialization runs
   * only once.
   */
  public static final class InstanceHolder {
    static final RouteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. create() returns a single lazily built
 * instance, and each get() returns the boxed true from provide().
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class OrderStatusTTSExtension_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderStatusTTSExtension_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderStatusTTSExtension_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it. JVM class
   * initialization makes that creation happen once.
   */
  public static final class InstanceHolder {
    static final OrderStatusTTSExtension_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderStatusTTSExtension_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

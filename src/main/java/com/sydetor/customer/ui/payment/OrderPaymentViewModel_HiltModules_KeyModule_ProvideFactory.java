/*
 * Supplies the key-set boolean by delegating to KeyModule.provide. create always returns the one
 * shared instance in InstanceHolder, which the JVM builds on first access to that nested class.
 */
package com.sydetor.customer.ui.payment;

import dagger.internal.Factory;

public final class OrderPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderPaymentViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final OrderPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderPaymentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

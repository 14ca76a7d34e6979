/*
 * Supplies KeyModule's constant through Dagger's Factory contract. create() always returns the one
 * instance held below, and get() boxes the true returned by provide().
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class OrderTrackingV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderTrackingV2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderTrackingV2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created lazily on first access to this holder class, and the JVM guarantees
   * that this happens a single time.
   */
  public static final class InstanceHolder {
    static final OrderTrackingV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderTrackingV2ViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

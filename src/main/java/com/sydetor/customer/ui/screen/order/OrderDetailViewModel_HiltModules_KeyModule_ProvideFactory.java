/*
 * Exposes KeyModule.provide as a Factory<Boolean>. Both get and the static provide return its
 * value, and create hands out one shared instance.
 */
package com.sydetor.customer.ui.screen.order;

public final class OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Java class initialisation creates this instance on first access to InstanceHolder, so create
     * never allocates a new factory.
     */
    static final OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

/*
 * Dagger factory whose get() returns KeyModule.provide() boxed as a Boolean; create() hands back
 * one shared instance.
 */
package com.sydetor.customer.ui.screen.chat;

public final class OrderNegotiationViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderNegotiationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderNegotiationViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds INSTANCE when InstanceHolder is first used, which happens on the first call
     * to create().
     */
    static final OrderNegotiationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderNegotiationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

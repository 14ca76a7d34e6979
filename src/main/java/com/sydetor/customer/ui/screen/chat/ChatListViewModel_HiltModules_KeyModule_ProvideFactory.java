/*
 * Dagger factory whose get() returns KeyModule.provide() boxed as a Boolean; create() hands back
 * one shared instance.
 */
package com.sydetor.customer.ui.screen.chat;

public final class ChatListViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE when InstanceHolder is first used, which happens on the first call to
   * create().
   */
  public static final class InstanceHolder {
    static final ChatListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}

/*
 * Holds ChatListViewModel's fully qualified class name as the key module's lazy map key string.
 */
package com.sydetor.customer.ui.screen.chat;

public final class ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.chat.ChatListViewModel";

  static ChatListViewModel keepFieldType;
}

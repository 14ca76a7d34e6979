/*
 * Four connection lifecycle values, with RECONNECTING kept apart from CONNECTING. getEntries lists
 * them in declaration order.
 */
package com.sydetor.customer.service;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * 连接状态
 */
public enum ConnectionState {
   DISCONNECTED,
   CONNECTING,
   CONNECTED,
   RECONNECTING;

   /**
    * Built once from values() at class load, so every call returns the same list.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ConnectionState> getEntries() {
      return ENTRIES;
   }
}

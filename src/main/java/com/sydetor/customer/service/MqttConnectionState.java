/*
 * Four MQTT connection states, ending in ERROR instead of a reconnecting state. getEntries lists
 * them in declaration order.
 */
package com.sydetor.customer.service;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * MQTT连接状态
 */
public enum MqttConnectionState {
   DISCONNECTED,
   CONNECTING,
   CONNECTED,
   ERROR;

   /**
    * Built once from values() at class load, so every call returns the same list.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<MqttConnectionState> getEntries() {
      return ENTRIES;
   }
}

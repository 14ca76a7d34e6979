package com.sydetor.customer.service;

import a3.b_2;

import kotlin.enums.EnumEntries;

/**
 * MQTT连接状态
 */
public enum MqttConnectionState {
   /**
    * ERROR is a state of its own, separate from DISCONNECTED, and ordinals follow declaration
    * order.
    */
   DISCONNECTED,
   CONNECTING,
   CONNECTED,
   ERROR;

   private static final EnumEntries $ENTRIES = b_2.u(values());

   public static EnumEntries<MqttConnectionState> getEntries() {
      return $ENTRIES;
   }
}

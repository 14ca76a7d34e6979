package com.sydetor.customer.service;

import a3.b_2;

import kotlin.enums.EnumEntries;

/**
 * 支付状态数据来源
 */
public enum PaymentStatusSource {
   /**
    * Records which path delivered a payment status: the initial query, an MQTT push, or polling.
    */
   INITIAL_QUERY,
   MQTT,
   POLLING;

   private static final EnumEntries $ENTRIES = b_2.u(values());

   public static EnumEntries<PaymentStatusSource> getEntries() {
      return $ENTRIES;
   }
}

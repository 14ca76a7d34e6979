/*
 * Three sources a payment status can be tagged with: an initial query, MQTT or polling.
 */
package com.sydetor.customer.service;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * 支付状态数据来源
 */
public enum PaymentStatusSource {
   INITIAL_QUERY,
   MQTT,
   POLLING;

   /**
    * Built once from values() at class load and reused by getEntries.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<PaymentStatusSource> getEntries() {
      return ENTRIES;
   }
}

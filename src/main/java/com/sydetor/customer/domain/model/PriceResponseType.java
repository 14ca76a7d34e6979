/*
 * The three ways to answer a price offer during negotiation: accept it, reject it, or counter with
 * another price.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 价格响应类型
 */
public enum PriceResponseType {
    ACCEPT,         // 接受
    REJECT,         // 拒绝
    COUNTER_OFFER;  // 还价

    private static final EnumEntries<PriceResponseType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PriceResponseType> getEntries() {
        return ENTRIES;
    }
}

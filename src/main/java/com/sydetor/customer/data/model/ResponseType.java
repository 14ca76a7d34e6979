/*
 * Answers to a price offer: accept, reject or counter-offer.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 响应类型枚举
 */
public enum ResponseType {
    ACCEPT("ACCEPT"),
    REJECT("REJECT"),
    COUNTER_OFFER("COUNTER_OFFER");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Matches name() exactly, e.g. COUNTER_OFFER holds "COUNTER_OFFER", so getValue and name()
     * agree for all three.
     */
    private final String value;

    ResponseType(String value) {
        this.value = value;
    }

    public static EnumEntries<ResponseType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}

/*
 * States a negotiation can end up in, each with a value string.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 谈判状态类型枚举
 */
public enum NegotiationStatusType {
    ACTIVE("ACTIVE"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED"),
    TIMEOUT("TIMEOUT");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Spelled the same as name() for every constant, so either can be used to build wire text.
     */
    private final String value;

    NegotiationStatusType(String value) {
        this.value = value;
    }

    public static EnumEntries<NegotiationStatusType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}

/*
 * Kinds of message in a price negotiation, from plain text and offers to a completion notice and
 * system messages.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 谈判消息类型枚举
 */
public enum NegotiationMessageType {
    TEXT("text"),
    PRICE_OFFER("price_offer"),
    PRICE_RESPONSE("price_response"),
    NEGOTIATION_COMPLETED("negotiation_completed"),
    SYSTEM("system");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Lowercase counterpart of the name, e.g. PRICE_OFFER holds "price_offer".
     */
    private final String value;

    NegotiationMessageType(String value) {
        this.value = value;
    }

    public static EnumEntries<NegotiationMessageType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}

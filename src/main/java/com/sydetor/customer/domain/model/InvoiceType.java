/*
 * Names the two invoice recipients, personal and company, each pairing a lowercase code with a
 * Chinese label.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 发票类型
 */
public enum InvoiceType {
    PERSONAL("personal", "个人"),
    COMPANY("company", "企业");

    private static final EnumEntries<InvoiceType> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Code string fixed per constant by the constructor: PERSONAL holds "personal" and COMPANY
     * holds "company".
     */
    private final String value;
    private final String displayName;

    InvoiceType(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<InvoiceType> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the Chinese label, for example 企业 for COMPANY.
     */
    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

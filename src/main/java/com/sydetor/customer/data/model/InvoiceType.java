/*
 * Invoice kinds: personal, company or VAT special invoice, each with the label getDisplayName
 * returns, e.g. VAT gives 增值税专票.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 发票类型枚举
 */
public enum InvoiceType {
    PERSONAL("个人普票"),
    COMPANY("企业普票"),
    VAT("增值税专票");

    /**
     * Cached in declaration order for getEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;

    InvoiceType(String displayName) {
        this.displayName = displayName;
    }

    public static EnumEntries<InvoiceType> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }
}

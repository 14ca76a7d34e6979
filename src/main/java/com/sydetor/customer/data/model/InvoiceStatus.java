/*
 * Lifecycle states of an invoice, each carrying only a Chinese display label; there is no separate
 * wire value, so name() is the only identifier.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 发票状态枚举
 */
public enum InvoiceStatus {
    PENDING("待开具"),
    PROCESSING("开具中"),
    ISSUED("已开具"),
    CANCELLED("已取消");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;

    InvoiceStatus(String displayName) {
        this.displayName = displayName;
    }

    public static EnumEntries<InvoiceStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }
}

/*
 * Names the invoice-issuing states: pending, processing, completed, failed and cancelled. Each
 * constant carries a lowercase code string and a Chinese display label, read through getValue and
 * getDisplayName.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 开票状态枚举
 */
public enum InvoiceStatus {
    PENDING("pending", "待开具"),
    PROCESSING("processing", "开具中"),
    COMPLETED("completed", "已开具"),
    FAILED("failed", "开具失败"),
    CANCELLED("cancelled", "已取消");

    private static final EnumEntries<InvoiceStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Lowercase code set by the constructor; each code is its constant's name in lower case, for
     * example "cancelled" for CANCELLED.
     */
    private final String value;
    private final String displayName;

    InvoiceStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<InvoiceStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

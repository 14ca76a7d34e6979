/*
 * Outcome of a wallet transaction, success, failure or still processing, with a wire value and a
 * Chinese label.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 交易状态枚举
 */
public enum TransactionStatus {
    SUCCESS("SUCCESS", "成功"),
    FAILED("FAILED", "失败"),
    PENDING("PENDING", "处理中");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Equals name() for all three, e.g. PENDING holds "PENDING", while the label 处理中 is what users
     * see.
     */
    private final String value;
    private final String displayName;

    TransactionStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<TransactionStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

/*
 * Review states of an extra fee, from pending to approved or rejected, each with a wire value and
 * a display label.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 额外费用状态枚举
 */
public enum ExtraFeeStatus {
    PENDING("pending", "待审核"),
    APPROVED("approved", "已通过"),
    REJECTED("rejected", "已拒绝");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Lowercase, unlike name(): APPROVED carries "approved", so compare server text with getValue.
     */
    private final String value;
    private final String displayName;

    ExtraFeeStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<ExtraFeeStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

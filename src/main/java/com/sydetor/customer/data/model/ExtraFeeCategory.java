/*
 * Kinds of extra fee, each pairing a lowercase wire value with a Chinese label for display.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 额外费用类型枚举
 */
public enum ExtraFeeCategory {
    LOADING_FEE("loading_fee", "装卸费"),
    WAITING_FEE("waiting_fee", "等候费"),
    HANDLING_FEE("handling_fee", "搬运费"),
    OTHER("other", "其他费用");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Differs from name() in case, e.g. LOADING_FEE holds "loading_fee", so matching server
     * strings must go through getValue.
     */
    private final String value;
    /**
     * User-facing label, kept apart from the wire value.
     */
    private final String displayName;

    ExtraFeeCategory(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<ExtraFeeCategory> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

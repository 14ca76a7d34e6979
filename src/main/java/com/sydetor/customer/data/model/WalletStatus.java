/*
 * States a wallet can be in: active, frozen or disabled, each with a wire value and a Chinese
 * label.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 钱包状态枚举
 */
public enum WalletStatus {
    ACTIVE("ACTIVE", "正常"),
    FROZEN("FROZEN", "冻结"),
    DISABLED("DISABLED", "禁用");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Same spelling as name() for all three, e.g. FROZEN holds "FROZEN" and shows 冻结.
     */
    private final String value;
    private final String displayName;

    WalletStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<WalletStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

/*
 * Risk grades from low through high to blocked, each with a Chinese display label.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 风险等级
 */
public enum RiskLevel {
    LOW("低风险"),
    MEDIUM("中风险"),
    HIGH("高风险"),
    BLOCKED("禁止");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Label shown to users, e.g. BLOCKED gives 禁止.
     */
    private final String displayName;

    RiskLevel(String displayName) {
        this.displayName = displayName;
    }

    public static EnumEntries<RiskLevel> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }
}

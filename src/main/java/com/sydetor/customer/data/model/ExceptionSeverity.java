/*
 * Grades how serious an exception is, in four rising steps from LOW to CRITICAL.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 异常严重程度
 */
public enum ExceptionSeverity {
    LOW,            // 低
    MEDIUM,         // 中
    HIGH,           // 高
    CRITICAL;       // 严重

    /**
     * Entries keep that LOW-to-CRITICAL order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ExceptionSeverity> getEntries() {
        return ENTRIES;
    }
}

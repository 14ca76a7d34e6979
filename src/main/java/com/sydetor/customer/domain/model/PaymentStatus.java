/*
 * Payment states: pending and processing lead to success, or to failed, cancelled or expired. Each
 * constant stores a lowercase code and a Chinese label, returned by the two getters.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 支付状态
 */
public enum PaymentStatus {
    PENDING("pending", "待支付"),
    PROCESSING("processing", "支付中"),
    SUCCESS("success", "支付成功"),
    FAILED("failed", "支付失败"),
    CANCELLED("cancelled", "已取消"),
    EXPIRED("expired", "已过期");

    private static final EnumEntries<PaymentStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Lowercase code matching the constant name; for example, EXPIRED holds "expired" and SUCCESS
     * holds "success".
     */
    private final String value;
    private final String displayName;

    PaymentStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<PaymentStatus> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

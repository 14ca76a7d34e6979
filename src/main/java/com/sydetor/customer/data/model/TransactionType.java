/*
 * Kinds of wallet transaction: deposits and withdrawals, order income and refunds, commission, and
 * freezing or unfreezing funds.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 交易类型枚举
 */
public enum TransactionType {
    DEPOSIT("DEPOSIT", "充值"),
    WITHDRAW("WITHDRAW", "提现"),
    ORDER_INCOME("ORDER_INCOME", "订单收入"),
    ORDER_REFUND("ORDER_REFUND", "订单退款"),
    COMMISSION("COMMISSION", "佣金"),
    FREEZE("FREEZE", "冻结"),
    UNFREEZE("UNFREEZE", "解冻");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Same text as name() for all seven, e.g. ORDER_REFUND holds "ORDER_REFUND".
     */
    private final String value;
    /**
     * Chinese label for display, e.g. FREEZE gives 冻结.
     */
    private final String displayName;

    TransactionType(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<TransactionType> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

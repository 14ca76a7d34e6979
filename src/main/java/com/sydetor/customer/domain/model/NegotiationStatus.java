/*
 * States of a price negotiation: pending a response, active bargaining, decided and then
 * finalized, or ending as expired or cancelled. The states are exposed through a cached
 * EnumEntries list.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 协商状态
 */
public enum NegotiationStatus {
    PENDING,            // 待响应
    ACTIVE,             // 协商进行中
    DECIDED,            // 已决定
    FINALIZED,          // 已确定
    EXPIRED,            // 已过期
    CANCELLED;          // 已取消

    private static final EnumEntries<NegotiationStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NegotiationStatus> getEntries() {
        return ENTRIES;
    }
}

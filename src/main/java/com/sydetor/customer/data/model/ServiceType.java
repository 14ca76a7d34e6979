/*
 * Delivery service kinds: shared, dedicated or express.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 服务类型枚举
 */
public enum ServiceType {
    SHARED_DELIVERY,
    DEDICATED_DELIVERY,
    EXPRESS_DELIVERY;

    /**
     * Cached list of the three kinds in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ServiceType> getEntries() {
        return ENTRIES;
    }
}

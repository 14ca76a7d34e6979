/*
 * Role an address plays in an order: origin, destination or waypoint, each with a Chinese label
 * such as 发货地址 for ORIGIN.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 地址类型
 */
public enum OrderAddressType {
    ORIGIN("发货地址"),
    DESTINATION("收货地址"),
    WAYPOINT("途经地址");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Display text only; name() serves as the identifier.
     */
    private final String displayName;

    OrderAddressType(String displayName) {
        this.displayName = displayName;
    }

    public static EnumEntries<OrderAddressType> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }
}

/*
 * Tells whether a node is a pickup or a delivery point.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 节点类型
 */
public enum NodeType {
    PICKUP,         // 取货点
    DELIVERY;       // 送货点

    /**
     * Two-item list, PICKUP first.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NodeType> getEntries() {
        return ENTRIES;
    }
}

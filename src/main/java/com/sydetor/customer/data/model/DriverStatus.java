/*
 * Marks a driver's state, from online or offline through pickup, loading, transport and unloading
 * to completion.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 司机状态类型
 */
public enum DriverStatus {
    ONLINE,         // 在线
    OFFLINE,        // 离线
    PICKING_UP,     // 取货中
    LOADING,        // 装货中
    TRANSPORTING,   // 运输中
    UNLOADING,      // 卸货中
    COMPLETED;      // 已完成

    /**
     * getEntries lists these seven states in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DriverStatus> getEntries() {
        return ENTRIES;
    }
}

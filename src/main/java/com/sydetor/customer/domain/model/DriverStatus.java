/*
 * Lists a driver's states, from online or offline through picking up, loading, transporting and
 * unloading to completed, and exposes them as a Kotlin EnumEntries list built once from values().
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 司机状态枚举：在线、离线、取货中、装货中、运输中、卸货中、已完成
 */
public enum DriverStatus {
    ONLINE,       // 在线
    OFFLINE,      // 离线
    PICKING_UP,   // 取货中
    LOADING,      // 装货中
    TRANSPORTING, // 运输中
    UNLOADING,    // 卸货中
    COMPLETED;    // 已完成

    private static final EnumEntries<DriverStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DriverStatus> getEntries() {
        return ENTRIES;
    }
}

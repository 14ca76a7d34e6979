/*
 * Ranks how exactly an address was located, from door number to rough position.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressPrecision {
    EXACT,        // 精确到门牌号
    BUILDING,     // 精确到楼栋
    STREET,       // 精确到街道
    DISTRICT,     // 精确到区县
    CITY,         // 精确到城市
    APPROXIMATE;  // 约略位置

    /**
     * Built once from values(), keeping declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddressPrecision> getEntries() {
        return ENTRIES;
    }
}

package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 货物类别枚举：通用、易碎品、易腐货等
 */
public enum CargoCategory {
    GENERAL,     // 通用
    FRAGILE,     // 易碎品
    PERISHABLE,  // 易腐货
    HAZARDOUS,   // 危险品
    OVERSIZED,   // 超大件
    ELECTRONICS, // 电子产品
    FURNITURE,   // 家具
    CLOTHING,    // 服装
    DOCUMENTS,   // 文件
    OTHER;       // 其他

    /**
     * Built once from values(), which copies its array on every call, so getEntries hands back the
     * same list.
     */
    private static final EnumEntries<CargoCategory> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CargoCategory> getEntries() {
        return ENTRIES;
    }
}

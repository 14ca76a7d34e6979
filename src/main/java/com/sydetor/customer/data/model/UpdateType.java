/*
 * How an app update is applied: forced, recommended or silent.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 更新类型
 */
public enum UpdateType {
    FORCE,      // 强制更新
    RECOMMEND,  // 推荐更新
    SILENT;     // 静默更新

    /**
     * Built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UpdateType> getEntries() {
        return ENTRIES;
    }
}

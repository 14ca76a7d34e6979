/*
 * Kinds of update: forced, recommended, silent, plus an UNKNOWN kind. All four are exposed through
 * a Kotlin EnumEntries list built once from values().
 */
package com.sydetor.customer.domain.model.update;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 更新类型
 */
public enum UpdateType {
    /** 强制更新 */
    FORCE,

    /** 建议更新 */
    RECOMMEND,

    /** 静默更新 */
    SILENT,

    /** 未知类型 */
    UNKNOWN;

    private static final EnumEntries<UpdateType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UpdateType> getEntries() {
        return ENTRIES;
    }
}

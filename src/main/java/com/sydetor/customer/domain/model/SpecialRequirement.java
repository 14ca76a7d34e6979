/*
 * Cargo handling requirements: refrigeration, careful handling, keeping dry, no stacking, keeping
 * upright, time sensitivity, signature on receipt, and help with loading or unloading.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 特殊要求枚举：冷藏、易碎、防潮、禁止堆叠、禁止倒置、时效性、需要签收、需要装货帮助、需要卸货帮助
 */
public enum SpecialRequirement {
    REFRIGERATION,      // 冷藏
    HANDLE_WITH_CARE,   // 易碎
    KEEP_DRY,           // 防潮
    NO_STACKING,        // 禁止堆叠
    UPRIGHT,            // 禁止倒置
    TIME_SENSITIVE,     // 时效性
    SIGNATURE_REQUIRED, // 需要签收
    LOADING_ASSISTANCE, // 需要装货帮助
    UNLOADING_ASSISTANCE; // 需要卸货帮助

    private static final EnumEntries<SpecialRequirement> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SpecialRequirement> getEntries() {
        return ENTRIES;
    }
}

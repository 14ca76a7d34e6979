/*
 * Sources of an address suggestion, such as current location, address book, search, a point of
 * interest or recent and frequent addresses.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 地址建议类型枚举
 */
public enum SuggestionType {
    CURRENT_LOCATION,   // 当前位置
    ADDRESS_BOOK,       // 地址簿
    SEARCH_RESULT,      // 搜索结果
    POI,                // 兴趣点
    RECENT_ADDRESS,     // 最近地址
    FREQUENT_ADDRESS,   // 常用地址
    NORMAL;             // 普通建议

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SuggestionType> getEntries() {
        return ENTRIES;
    }
}

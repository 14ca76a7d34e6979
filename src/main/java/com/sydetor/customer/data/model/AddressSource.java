/*
 * Records how an address entered the app, such as typed by hand, picked on a map or imported.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressSource {
    MANUAL_INPUT,     // 手动输入
    MAP_SELECTION,    // 地图选择
    GPS_LOCATION,     // GPS定位
    ADDRESS_BOOK,     // 地址簿
    SEARCH_RESULT,    // 搜索结果
    IMPORT_DATA;      // 数据导入

    /**
     * Built once, in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddressSource> getEntries() {
        return ENTRIES;
    }
}

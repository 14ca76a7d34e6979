/*
 * Labels what kind of place an address is, like a home, a warehouse or a pickup point.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 地址类型

public enum AddressType {
    HOME,           // 家庭地址
    COMPANY,        // 公司地址
    WAREHOUSE,      // 仓库地址
    PICKUP_POINT,   // 取货点
    DELIVERY_POINT, // 送货点
    OTHER;          // 其他地址

    /**
     * List made once from values(); getEntries returns this same instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddressType> getEntries() {
        return ENTRIES;
    }
}

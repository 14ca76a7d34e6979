/*
 * Delivery service tiers: economy carpooling, direct dedicated delivery, express, scheduled and
 * custom, exposed through a cached Kotlin EnumEntries list.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 服务类型枚举：经济拼车、直达专送、加急、预约、定制
 */
public enum ServiceType {
    ECONOMIC_CARPOOLING, // 经济拼车
    DIRECT_DELIVERY,    // 直达专送
    EXPRESS,            // 加急
    SCHEDULED,          // 预约
    CUSTOM;             // 定制

    private static final EnumEntries<ServiceType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ServiceType> getEntries() {
        return ENTRIES;
    }
}

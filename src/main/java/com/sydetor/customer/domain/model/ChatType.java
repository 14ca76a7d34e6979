/*
 * Lists the two chat kinds, driver chat and online customer-service chat, with a cached Kotlin
 * EnumEntries view of them for callers.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 聊天类型
 * - DRIVER: 司机聊天
 * - CUSTOMER_SERVICE: 在线客服聊天
 */
public enum ChatType {
    DRIVER,
    CUSTOMER_SERVICE;

    private static final EnumEntries<ChatType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChatType> getEntries() {
        return ENTRIES;
    }
}

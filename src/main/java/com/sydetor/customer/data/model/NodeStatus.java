/*
 * Progress states of a route node, from pending through in progress to completed, cancelled or
 * exception.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 节点状态
 */
public enum NodeStatus {
    PENDING,        // 待处理
    IN_PROGRESS,    // 执行中
    COMPLETED,      // 已完成
    CANCELLED,      // 已取消
    EXCEPTION;      // 异常

    /**
     * Built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NodeStatus> getEntries() {
        return ENTRIES;
    }
}

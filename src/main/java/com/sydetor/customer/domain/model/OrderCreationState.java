/*
 * Tracks the steps of creating and paying for an order, from not started and creating through
 * pending payment and paying to success. Failure, timeout, cash-on-delivery, cancelled and
 * creation-failed each have their own outcome.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 订单创建状态枚举
 */
public enum OrderCreationState {
    NOT_STARTED,           // 未开始
    CREATING,              // 创建中
    CREATED_PENDING_PAYMENT, // 已创建待支付
    PAYMENT_IN_PROGRESS,   // 支付中
    PAYMENT_SUCCESS,       // 支付成功
    /**
     * Kept apart from PAYMENT_FAILED because in this state the order record already exists.
     */
    PAYMENT_FAILED_ORDER_EXISTS, // 支付失败,订单已存在
    PAYMENT_FAILED,        // 支付失败
    PAYMENT_TIMEOUT,       // 支付超时
    CASH_ON_DELIVERY_SELECTED, // 已选择货到付款
    CANCELLED,             // 已取消
    CREATION_FAILED;       // 创建失败

    private static final EnumEntries<OrderCreationState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OrderCreationState> getEntries() {
        return ENTRIES;
    }
}

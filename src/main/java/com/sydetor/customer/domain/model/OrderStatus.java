/*
 * Order lifecycle states: pending grab, accepted, arrival at pickup, loading started and
 * completed, arrival at delivery, unloading started, and completion with sign-off. Cancelled and
 * exception are the off-path states. Each constant pairs a snake_case code with a Chinese label.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 订单状态
 */
public enum OrderStatus {
    PENDING("pending", "待抢单"),
    ACCEPTED("accepted", "已接单"),
    PICKUP_ARRIVED("pickup_arrived", "到达装货点"),
    LOADING_STARTED("loading_started", "开始装货"),
    LOADING_COMPLETED("loading_completed", "装货完成"),
    DELIVERY_ARRIVED("delivery_arrived", "到达收货点"),
    UNLOADING_STARTED("unloading_started", "开始卸货"),
    COMPLETED("completed", "卸货完成签收"),
    CANCELLED("cancelled", "已取消"),
    EXCEPTION("exception", "异常");

    private static final EnumEntries<OrderStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Snake_case code equal to the constant name in lower case; for example, PICKUP_ARRIVED holds
     * "pickup_arrived".
     */
    private final String value;
    private final String displayName;

    OrderStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<OrderStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the Chinese label; COMPLETED's label means unloading finished and signed for, which
     * says more than the constant name.
     */
    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

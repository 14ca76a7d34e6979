/*
 * Names the kinds of trouble a shipment can hit, such as a route deviation, delay, lost contact,
 * damaged cargo or vehicle breakdown.
 */
package com.sydetor.customer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 异常类型
 */
public enum ExceptionType {
    ROUTE_DEVIATION,        // 路线偏离
    DELIVERY_DELAY,         // 配送延误
    COMMUNICATION_LOST,     // 通信中断
    CARGO_DAMAGED,          // 货物损坏
    ACCESS_DENIED,          // 无法进入
    WEATHER_ISSUE,          // 天气问题
    VEHICLE_BREAKDOWN;      // 车辆故障

    /**
     * Cached list of all seven kinds, in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ExceptionType> getEntries() {
        return ENTRIES;
    }
}

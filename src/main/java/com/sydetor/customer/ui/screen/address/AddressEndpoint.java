package com.sydetor.customer.ui.screen.address;

/**
 * 地址端点：起点或终点。
 */
public enum AddressEndpoint {
    /** 起点。 */
    ORIGIN,
    /** 终点。 */
    DESTINATION,
}

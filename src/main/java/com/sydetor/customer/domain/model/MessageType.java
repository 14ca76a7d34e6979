/*
 * Names the kinds of chat message: text, image, location and system messages. Four further kinds
 * carry price offers, price responses, a completed negotiation and a payment request.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 消息类型
 */
public enum MessageType {
    TEXT,           // 文本消息
    IMAGE,          // 图片消息
    LOCATION,       // 位置消息
    SYSTEM,         // 系统消息

    // 价格协商相关
    PRICE_OFFER,    // 价格报价
    PRICE_RESPONSE, // 价格响应
    NEGOTIATION_COMPLETED, // 协商完成
    PAYMENT_REQUEST; // 支付请求

    private static final EnumEntries<MessageType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MessageType> getEntries() {
        return ENTRIES;
    }
}

/*
 * Names the payment channels, Alipay, WeChat Pay and wallet balance, each with a lowercase code
 * and a Chinese label set by the constructor.
 */
package com.sydetor.customer.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 支付方式
 */
public enum PaymentMethod {
    ALIPAY("alipay", "支付宝"),
    WECHAT("wechat", "微信支付"),
    WALLET("wallet", "钱包支付");

    private static final EnumEntries<PaymentMethod> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Code string fixed per constant; for example, WECHAT holds "wechat" and WALLET holds
     * "wallet".
     */
    private final String value;
    private final String displayName;

    PaymentMethod(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static EnumEntries<PaymentMethod> getEntries() {
        return ENTRIES;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }
}

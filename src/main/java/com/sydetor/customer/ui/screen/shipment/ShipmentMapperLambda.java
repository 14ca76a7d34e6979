/*
 * Zero-argument callback that hands the captured onSelect function to one of three payment-option
 * selectors chosen by variant. Variant 0 calls PaymentMethodContent.selectWechat, 1 calls
 * AlipayOptionCard.selectAlipay, and any other value calls WechatOptionCard.selectWechat.
 */
package com.sydetor.customer.ui.screen.shipment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShipmentMapperLambda implements Function0 {
    public final int variant;
    public final Function1 onSelect;

    public ShipmentMapperLambda(int variant, Function1 onSelect) {
        this.variant = variant;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return PaymentMethodContent.selectWechat(this.onSelect);
            }
            case 1: {
                return AlipayOptionCard.selectAlipay(this.onSelect);
            }
            default: {
                return WechatOptionCard.selectWechat(this.onSelect);
            }
        }
    }
}

/*
 * Binds a one-argument callback to a fixed string. When invoked with no arguments, it passes both
 * to one of eleven helpers across the order, shipment, tracking, refund and chat code, chosen by
 * kind.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

public final class StringAction implements O5.a_2 {
    public final O5.l_2 callback;
    public final String value;
    public final int kind;

    /**
     * Both constructors store the same three values and take kind explicitly. Unlike OrderAction,
     * their argument order does not affect which helper runs.
     */
    public StringAction(O5.l_2 callback, String value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 go to OrderDetailContentLambda, 3 and 4 to OrderScreenContent helpers, 5
        // and 6 to shipment helpers, 7 and 8 to tracking helpers, and 9 to RefundActions.
        switch (this.kind) {
            case 0:
                String arg = this.value;
                return OrderDetailContent.invokeWithArg(this.callback, arg);
            case 1:
                return OrderDetailContentLambda.onValueSelected(this.callback, this.value);
            case 2:
                return OrderDetailContentLambda.onValueConfirmed(this.callback, this.value);
            case 3:
                return OrderScreenContent.invokeWithValue(this.callback, this.value);
            case 4:
                return OrderScreenContent$ValueCallback.dispatch(this.callback, this.value);
            case 5:
                return ShipmentScreenKt.onShipmentValue(this.callback, this.value);
            case 6:
                return com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt$ValueCallback.dispatch(this.callback, this.value);
            case 7:
                return com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt.invokeWithValue(this.callback, this.value);
            case 8:
                return com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt$ValueCallback.dispatch(this.callback, this.value);
            case 9:
                return refund.RefundActions.onValueSelected(this.callback, this.value);
            // This branch catches kind 10 and any other unmatched value, such as -1, and sends the
            // string to MessageComposablesKt.onMessageValue.
            default:
                String text = this.value;
                return app.chat.MessageComposablesKt.onMessageValue(this.callback, text);
        }
    }

    public StringAction(String value, O5.l_2 callback, int kind) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
    }
}

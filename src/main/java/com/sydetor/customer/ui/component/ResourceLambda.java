/*
 * Wraps one t.K_2.a_2 value as an O5.l_2 for later drawing. switchId 0 passes it, with arg0 cast
 * to androidx.compose.ui.graphics.c_2, to drawBackgroundDecoration. Any other value passes it,
 * with arg0 cast to t0.f_2, to drawSuccessContent.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.payment.PaymentSuccessContent;

/**
 * Draw callback; switchId selects which drawing routine receives the captured value.
 */
public final class ResourceLambda implements O5.l_2 {
    public final int switchId;
    public final t.K_2.a_2 resource;

    public ResourceLambda(t.K_2.a_2 resource, int synthetic) {
        this.switchId = synthetic;
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.switchId) {
            case 0:
                return OrderListComponentsKt.drawBackgroundDecoration(this.resource, (androidx.compose.ui.graphics.c_2) arg0);
            default:
                // Each branch casts arg0 to a different type, so the switchId must match what the
                // caller passes as arg0 or a ClassCastException follows.
                return PaymentSuccessContent.drawSuccessContent(this.resource, (t0.f_2) arg0);
        }
    }
}

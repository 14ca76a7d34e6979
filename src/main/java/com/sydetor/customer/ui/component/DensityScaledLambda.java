/*
 * Forwards a one-argument call, cast to androidx.compose.ui.graphics.c_2, to one of two lambdas
 * together with the captured float t. Index 0 targets the delivery time pager item and any other
 * value targets the wheel picker item.
 */
package com.sydetor.customer.ui.component;

import functions.Function1;

public final class DensityScaledLambda implements Function1 {
    public final int index;
    public final float t;

    public DensityScaledLambda(float f, int i) {
        this.index = i;
        this.t = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return DeliveryTimeSelectorPagerKt.PagerItemContent$lambda$3$lambda$2(this.t, (androidx.compose.ui.graphics.c_2) obj);
            default:
                return WheelPickerKt.WheelPickerItem$lambda$8$lambda$7(this.t, (androidx.compose.ui.graphics.c_2) obj);
        }
    }
}

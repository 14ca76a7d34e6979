/*
 * Two-argument callback that draws a driver card from the captured DriverInfo. Branch 0 uses
 * OrderDetailScreenKt.driverCard and any other value uses OrderDetailComponents.driverInfoCard.
 * Both are given info, index, the Y.k_2 and the int flag.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function2;

import com.sydetor.customer.domain.model.DriverInfo;

public final class DriverInfoLambda implements Function2 {
    public final int branch;
    public final DriverInfo info;
    public final int index;

    public DriverInfoLambda(DriverInfo driverInfo, int index, int branch) {
        this.branch = branch;
        info = driverInfo;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branch = this.branch;
        Y.k_2 composer = (Y.k_2) o;
        int changed = (Integer) o1;
        switch (branch) {
            case 0:
                return OrderDetailScreenKt.driverCard(info, index, composer, changed);
            default:
                return OrderDetailComponents.driverInfoCard(info, index, composer, changed);
        }
    }
}

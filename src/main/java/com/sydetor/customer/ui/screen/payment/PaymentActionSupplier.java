/*
 * Binds a boolean and a target object to a no-argument callback. The callback forwards both to one
 * of four handlers chosen by kind, casting the target to the type that handler takes.
 */
package com.sydetor.customer.ui.screen.payment;

import Y.m0_2;

import android.view.View;

import com.sydetor.customer.ui.screen.shipment.CreateShipmentContent;

import app.refund.ui.AdditionalServicesKt;

import theme.AppThemeKt;

public final class PaymentActionSupplier implements O5.a_2 {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public PaymentActionSupplier(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PaymentScreenKt.onStatusDialogDismiss(this.flag, (O5.a_2) this.target);
            case 1:
                return CreateShipmentContent.refreshCost(this.flag, (m0_2) this.target);
            case 2:
                return AdditionalServicesKt.invokeCarryingToggle((O5.l_2) this.target, this.flag);
            default:
                return AppThemeKt.setSystemBarsAppearance((View) this.target, this.flag);
        }
    }

    /**
     * Sets the same fields as the first constructor, with target and flag swapped in the parameter
     * list, so callers may pass either order without changing what invoke does.
     */
    public PaymentActionSupplier(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}

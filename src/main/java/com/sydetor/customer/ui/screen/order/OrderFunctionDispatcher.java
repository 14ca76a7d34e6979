/*
 * Routes a two-argument composable call to one of six content functions in order, payment,
 * tracking, permission and main-screen code, chosen by the kind fixed at construction. The stored
 * argument is cast to the type the chosen function expects. It is passed with the stored changed
 * value, the composer and the integer that arrive at invoke.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.data.model.TrajectoryData;
import com.sydetor.customer.domain.model.OrderAdditionalFee;
import com.sydetor.customer.domain.model.PricingRules;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentUiState;
import com.sydetor.customer.ui.screen.tracking.TrajectoryScreenKt;

import app.navigation2.MainScreenKt;

import app.refund.ui.MapPinType;
import app.refund.ui.PermissionDialogsKt;

public final class OrderFunctionDispatcher implements O5.p_2 {
    public final int changed;
    public final int kind;
    /**
     * Typed only as Object, so a kind whose target type does not match the stored object fails
     * with ClassCastException when invoke runs.
     */
    public final Object argument;

    public OrderFunctionDispatcher(int changed, int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Y.k_2 composer = (Y.k_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // Kind 5, or any value outside 0 to 4, reaches default, which casts the argument to
        // androidx.navigation.s_2 for MainScreenWithNavigation.
        switch (kind) {
            case 0:
                return OrderDetailScreenKt.PricingRulesCardContent((PricingRules) this.argument, this.changed, composer, intValue);
            case 1:
                return OrderDetailComponents.AdditionalFeeListItem2((OrderAdditionalFee) this.argument, this.changed, composer, intValue);
            case 2:
                return PaymentScreenKt.orderProductInfoCardContent((PaymentUiState) this.argument, this.changed, composer, intValue);
            case 3:
                return TrajectoryScreenKt.showStatsCard((TrajectoryData) this.argument, this.changed, composer, intValue);
            case 4:
                return PermissionDialogsKt.showMultiPermissionItem((MapPinType) this.argument, this.changed, composer, intValue);
            default:
                return MainScreenKt.MainScreenWithNavigation((androidx.navigation.s_2) this.argument, this.changed, composer, intValue);
        }
    }
}

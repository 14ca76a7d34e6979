/*
 * Stores four captured values and, when invoked with no arguments, passes them to one of seven
 * handlers chosen by mode. The handlers are date-time confirm, address form confirm, payment
 * status reset, avatar camera click, shipment creation, order cancel confirm and photo share
 * publish. The fields are untyped, so each case casts them to what its handler takes, and a wrong
 * pairing of mode and values fails only at invocation, with ClassCastException.
 */
package com.sydetor.customer.ui.component;

import Y.m0_2;

import android.content.Context;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.payment.PaymentScreenArgs;
import com.sydetor.customer.ui.screen.address.AddressFormCardContent;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentViewModel;
import com.sydetor.customer.ui.screen.profile.AvatarSheetContent;
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

import app.refund.ui.OrderCancelCard;
import app.refund.ui.PhotoOrderScreen;

import java.util.Map;

public final class ScreenArgsLambda implements O5.a_2 {
    // Selects which handler the invocation dispatches to.
    public final int mode;
    public final Object firstState;
    public final Object secondState;

    /**
     * General constructor for every mode; with mode 5, callback must be an O5.l_2 and order an
     * Order to pass the casts.
     */
    public ScreenArgsLambda(Object callback, Object order, Object firstState, Object secondState, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.order = order;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Always sets mode 5 and types the arguments for the order cancel handler, with the order
     * argument first.
     */
    public ScreenArgsLambda(Order order, O5.l_2 callback, Y.p0_2 firstState, Y.p0_2 secondState) {
        this.mode = 5;
        this.order = order;
        this.callback = callback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 casts the last three fields to m0_2 rather than Y.p0_2, unlike the other
                // state-based cases.
                return PremiumDateTimePicker.confirm((O5.l_2) this.callback, (m0_2) this.order, (m0_2) this.firstState, (m0_2) this.secondState);
            case 1:
                return AddressFormCardContent.handleConfirm((O5.l_2) this.callback, (O5.a_2) this.order, (Y.p0_2) this.firstState, (Y.p0_2) this.secondState);
            case 2:
                return PaymentScreenKt.clearStatusAndNotify((PaymentViewModel) this.callback, (O5.p_2) this.order, (PaymentScreenArgs) this.firstState, (Map) this.secondState);
            case 3:
                return AvatarSheetContent.onCameraClick((Context) this.callback, (c.j_2) this.order, (Y.p0_2) this.firstState, (Y.p0_2) this.secondState);
            case 4:
                return ShipmentScreenKt.onCreateShipmentClick((CreateShipmentViewModel) this.callback, (Y.p0_2) this.order, (Y.p0_2) this.firstState, (Y.p0_2) this.secondState);
            case 5:
                return OrderCancelCard.confirmCancel((Order) this.order, (O5.l_2) this.callback, (Y.p0_2) this.firstState, (Y.p0_2) this.secondState);
            // Mode 6 and any value outside 0 to 5 land here, so every field must then be a Y.p0_2.
            default:
                return PhotoOrderScreen.publishSharePhotos((Y.p0_2) this.callback, (Y.p0_2) this.order, (Y.p0_2) this.firstState, (Y.p0_2) this.secondState);
        }
    }

    public final Object callback;
    public final Object order;
}

/*
 * One-argument callback that holds two p0_2 states and forwards them, with its argument cast by
 * kind, to one of three functions. Kinds 0 and 1 cast the argument to A.F_2 and call
 * AddFeeSheetContent.buildPhotoItems or OrderPhotoScreenKt.addExceptionItems. Any other kind casts
 * it to Context and calls PremiumOrderTrackingScreenKt.createMapView.
 */
package com.sydetor.customer.ui.screen.order;

import android.content.Context;

import O5.l_2;

import Y.p0_2;

import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;

public final class OrderStateLambda implements l_2 {
    // Selects which handler this lambda forwards to.
    public final int kind;
    public final p0_2 firstState;
    public final p0_2 secondState;

    /**
     * The argument type that invoke expects depends on kind, so callers must pair each kind with
     * the matching argument.
     */
    public OrderStateLambda(p0_2 firstState, p0_2 secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj) {
        int currentKind = this.kind;
        switch (currentKind) {
            case 0:
                A.F_2 pickerResult = (A.F_2) obj;
                return AddFeeSheetContent.buildPhotoItems(this.firstState, this.secondState, pickerResult);
            case 1:
                A.F_2 pickerResult2 = (A.F_2) obj;
                return OrderPhotoScreenKt.addExceptionItems(this.firstState, this.secondState, pickerResult2);
            default:
                Context context = (Context) obj;
                return PremiumOrderTrackingScreenKt.createMapView(this.firstState, this.secondState, context);
        }
    }
}

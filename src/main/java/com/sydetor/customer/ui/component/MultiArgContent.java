/*
 * Holds five untyped captures plus two ints. When invoke gets two arguments, it casts the first to
 * Y.k_2 and unboxes the second as an Integer, then forwards everything to one of eight content
 * functions chosen by caseId. Each target receives the five captures in a case-specific order,
 * then intArg1, intArg2, the composer and the changed value, and its result is returned unchanged.
 * Because the captures are Object, a capture that does not fit its case's cast throws
 * ClassCastException inside invoke. The three constructors differ only in which capture they type
 * and whether caseId is fixed.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.address.AddressViewModel;
import com.sydetor.customer.ui.screen.address.AddressListScreenKt;
import com.sydetor.customer.ui.screen.address.AddressSelectionScreenKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel;

import app.refund.ui.PhotoViewerKt;
import app.refund.ui.PremiumUpdateInfo;
import app.refund.ui.UpdateComponentsKt;

import java.util.List;

/**
 * Two-argument composable lambda with five untyped captures whose body is selected by {@code caseId};
 * each case casts the captures to the types its target expects.
 */
public final class MultiArgContent implements O5.p_2 {
    /**
     * Values 0 to 6 have their own case; 7 and any other value run the default branch, which
     * builds the update card.
     */
    public final int caseId;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Both ints pass through unchanged to every target, just ahead of the composer and changed
     * arguments.
     */
    public final int intArg1;
    public final int intArg2;

    /**
     * Fixes caseId 2; case 2 is the one branch that passes arg5 third, between arg2 and arg3,
     * which is why this constructor takes arg5 in that position.
     */
    public MultiArgContent(AddressViewModel arg1, O5.a_2 arg2, O5.a_2 arg5, O5.l_2 arg3,
                           O5.l_2 arg4, int intArg1, int intArg2) {
        this.caseId = 2;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg5 = arg5;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Types arg2 as a String, as cases 0, 3, 4 and 6 cast it; cases 4 and 6 also pass it ahead of
     * arg1.
     */
    public MultiArgContent(String arg2, Object arg1, Object arg3, Object arg4, Object arg5,
                           int intArg1, int intArg2, int caseId) {
        this.caseId = caseId;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    /**
     * Types arg5 as a Modifier, as cases 0, 1, 3, 5 and the default cast it; cases 2, 4 and 6
     * instead expect an O5.a_2, a CallingDriverViewModel and an O5.a_2 there.
     */
    public MultiArgContent(Object arg1, Object arg2, Object arg3, Object arg4, Modifier arg5,
                           int intArg1, int intArg2, int caseId) {
        this.caseId = caseId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseId) {
            case 0: {
                Y.k_2 composer = (Y.k_2) p1;
                // Every case unboxes p2 first, so a null p2 throws NullPointerException and a
                // non-Integer throws ClassCastException before any target runs.
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return PhotoComponentsKt.typeFilter((List) arg1, (String) arg2, (O5.l_2) arg3,
                        (O5.l_2) arg4, (Modifier) arg5, i1, i2, composer, changed);
            }
            case 1: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return AddressSelectionScreenKt.showBaiduMapView((LatLng) arg1, (LatLng) arg2,
                        (O5.l_2) arg3, (O5.a_2) arg4, (Modifier) arg5, i1, i2, composer, changed);
            }
            case 2: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return AddressListScreenKt.addressListScreenContent((AddressViewModel) arg1, (O5.a_2) arg2,
                        (O5.a_2) arg5, (O5.l_2) arg3, (O5.l_2) arg4, i1, i2, composer, changed);
            }
            case 3: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return OrderDetailComponents.detailRowContent((x0.d_2) arg1, (String) arg2, (String) arg3,
                        (String) arg4, (Modifier) arg5, i1, i2, composer, changed);
            }
            case 4: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                // Case 4 passes arg2 before arg1, so here arg2 carries the String and arg1 the
                // O5.a_2.
                return CallingDriverScreenKt.callingDriverScreenContent((String) arg2, (O5.a_2) arg1,
                        (O5.l_2) arg3, (O5.l_2) arg4, (CallingDriverViewModel) arg5, i1, i2, composer, changed);
            }
            case 5: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return OrderListScreenKt.orderActionsContent((Order) arg1, (O5.a_2) arg2, (O5.a_2) arg3,
                        (O5.a_2) arg4, (Modifier) arg5, i1, i2, composer, changed);
            }
            case 6: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                return PhotoViewerKt.infoCardContent((String) arg2, (String) arg1, (String) arg3, (String) arg4,
                        (O5.a_2) arg5, i1, i2, composer, changed);
            }
            default: {
                Y.k_2 composer = (Y.k_2) p1;
                int changed = (Integer) p2;
                int i1 = intArg1;
                int i2 = intArg2;
                // arg2 is cast to Float here, so a caller building this case must put a boxed
                // float into arg2 rather than a String.
                return UpdateComponentsKt.updateCardContent((PremiumUpdateInfo) arg1, (Float) arg2, (O5.a_2) arg3,
                        (O5.a_2) arg4, (Modifier) arg5, i1, i2, composer, changed);
            }
        }
    }
}

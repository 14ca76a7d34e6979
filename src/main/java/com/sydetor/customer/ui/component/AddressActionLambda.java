/*
 * Holds up to five captured arguments plus a changed mask and, when invoked with a composer and an
 * integer, calls one of eight composables again with them. These come from the order, shipment,
 * auth, map and share screens. A constructor fixes variant and decides which slot holds which
 * value. invoke then casts each slot back to the type that variant's composable expects, and
 * appends the changed mask, the composer and the unboxed integer. The slots are plain Object
 * fields, so one slot can carry a String for one variant and a view model or callback for another.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.data.remote.api.CustomerApiService;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.map.LocationMapKt;
import com.sydetor.customer.ui.screen.auth.AuthScreenKt;
import com.sydetor.customer.ui.screen.auth.AuthState;
import com.sydetor.customer.ui.screen.order.OrderCardKt;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.viewmodel.ShareViewModel;

/**
 * Recompose callback shared by several composables; {@code variant} picks the composable
 * that is restarted with the captured arguments.
 */
public final class AddressActionLambda implements O5.p_2 {
    /**
     * Values 0 to 6 select a named case. Two constructors fix it at 6, 1 or 7, and 7 reaches the
     * default branch, as any unmatched value would.
     */
    public final int variant;
    public final Object action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed unchanged as the changed argument of whichever composable the variant selects.
     */
    public final int changed;

    /**
     * Fixes variant 6: the four actions fill action, first, second and third, and the Double fills
     * fourth, which is the order in which shipmentPriceBar reads them.
     */
    public AddressActionLambda(O5.a_2 action, O5.a_2 firstAction, O5.a_2 secondAction, O5.a_2 thirdAction,
            Double value, int changed) {
        variant = 6;
        this.action = action;
        this.first = firstAction;
        this.second = secondAction;
        this.third = thirdAction;
        this.fourth = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case assumes the slot types its own constructor stored, so a variant paired with
        // the wrong constructor makes the casts below throw ClassCastException.
        switch (variant) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    O5.a_2 action = (O5.a_2) this.action;
                    int changed = this.changed;
                    return OrderTrackingShareSheet.shareSheet((ShareViewModel) first, (String) second,
                            (String) third, (CustomerApiService) this.fourth, action, changed, composer, intValue);
                }
            case 1:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    O5.a_2 action = (O5.a_2) this.action;
                    int changed = this.changed;
                    return LocationMapKt.locationMap((String) second, (Double) first, (Double) this.fourth,
                            (String) third, action, changed, composer, intValue);
                }
            case 2:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    return AuthScreenKt.authScreen((AuthState) first, (O5.a_2) this.action, (O5.a_2) second,
                            (O5.a_2) third, (O5.a_2) this.fourth, this.changed, composer, intValue);
                }
            case 3:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    // In this variant the action slot holds a String rather than a callback, and
                    // it is passed as orderInfoRow's fifth argument.
                    String action = (String) this.action;
                    int changed = this.changed;
                    return OrderDetailScreenKt.orderInfoRow((x0.d_2) first, (String) second, (String) third,
                            (String) this.fourth, action, changed, composer, intValue);
                }
            case 4:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    O5.l_2 fourth = (O5.l_2) this.fourth;
                    int changed = this.changed;
                    return OrderDetailScreenKt.orderActionBar((Order) first, (O5.a_2) this.action, (O5.a_2) second,
                            (O5.a_2) third, fourth, changed, composer, intValue);
                }
            case 5:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    O5.a_2 fourth = (O5.a_2) this.fourth;
                    int changed = this.changed;
                    return OrderCardKt.orderCard((Order) first, (O5.a_2) this.action, (O5.a_2) second,
                            (O5.a_2) third, fourth, changed, composer, intValue);
                }
            case 6:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    Double fourth = (Double) this.fourth;
                    int changed = this.changed;
                    return ShipmentScreenKt.shipmentPriceBar((O5.a_2) this.action, (O5.a_2) first, (O5.a_2) second,
                            (O5.a_2) third, fourth, changed, composer, intValue);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    // The slots are read as second, third, first because the variant-7 constructor
                    // stored its first, second and third strings there, so the composable sees
                    // them in constructor order.
                    return ShipmentScreenKt.shipmentInfoRow((String) second, (String) third, (String) first,
                            (x0.d_2) this.fourth, (O5.a_2) this.action, this.changed, composer, intValue);
                }
        }
    }

    /**
     * Serves the auth screen, order action bar and order card cases. Each reads first, action,
     * second, third and fourth in exactly this parameter order, and the caller supplies the
     * variant.
     */
    public AddressActionLambda(Object first, O5.a_2 action, O5.a_2 second, O5.a_2 third, D5.d_2 fourth, int changed,
            int variant) {
        this.variant = variant;
        this.first = first;
        this.action = action;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Serves cases 0 and 3, which both read first, second, third, fourth and action in that order.
     * Case 3 expects a String in the action slot, while case 0 expects an O5.a_2.
     */
    public AddressActionLambda(Object first, String second, String third, Object fourth, Object action, int changed,
            int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.action = action;
        this.changed = changed;
    }

    /**
     * Fixes variant 1 and spreads the arguments over the slots so that case 1, reading second,
     * first, fourth, third, hands locationMap firstText, firstValue, secondValue, secondText in
     * parameter order.
     */
    public AddressActionLambda(String firstText, Double firstValue, Double secondValue, String secondText,
            O5.a_2 action, int changed) {
        variant = 1;
        this.second = firstText;
        this.first = firstValue;
        this.fourth = secondValue;
        this.third = secondText;
        this.action = action;
        this.changed = changed;
    }

    public AddressActionLambda(String firstText, String secondText, String thirdText, x0.d_2 icon, O5.a_2 action,
            int changed) {
        variant = 7;
        this.second = firstText;
        this.third = secondText;
        this.first = thirdText;
        this.fourth = icon;
        this.action = action;
        this.changed = changed;
    }
}

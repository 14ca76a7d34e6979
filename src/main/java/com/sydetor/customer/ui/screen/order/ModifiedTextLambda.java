/*
 * Two-argument callback that redraws a labelled item from a captured title, subtitle, Modifier and
 * two ints. It forwards all of them, plus the Y.k_2 and the int flag. Branch 0 targets the order
 * detail screen, 1 the order summary, and any other value the shipment screen.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

public final class ModifiedTextLambda implements Function2 {
    public final int branch;
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final int width;
    public final int height;

    /**
     * branch is the last argument, after width and height. All three are ints, so swapping them
     * still compiles but selects a different target or passes different values.
     */
    public ModifiedTextLambda(String title, String subtitle, Modifier modifier1, int width, int height, int branch) {
        this.branch = branch;
        this.title = title;
        this.subtitle = subtitle;
        modifier = modifier1;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Every branch sends the same arguments in the same order, so the three target functions
        // must share this parameter list.
        switch (branch) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    int width = this.width;
                    int height = this.height;
                    return OrderDetailScreenKt.orderInfoItem(title, subtitle, modifier, width, height, composer, changed);
                }
            case 1:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    int width = this.width;
                    int height = this.height;
                    return OrderSummaryKt.summaryItem(title, subtitle, modifier, width, height, composer, changed);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    int width = this.width;
                    int height = this.height;
                    return ShipmentScreenKt.shipmentInfoItem(title, subtitle, modifier, width, height, composer, changed);
                }
        }
    }
}

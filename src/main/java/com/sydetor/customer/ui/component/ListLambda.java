/*
 * Lets one O5.p_2 object call one of three list functions with the same captured List, O5.l_2
 * callback and int, followed by the Y.k_2 from arg0 and the int from arg1. switchId 0 calls
 * showCompactOrdersViewAt, 1 calls showExpandedOrdersListAt, and any other value calls
 * bridgeServiceCategories.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.home.HomeScreenKt;

import java.util.List;

/**
 * Recomposition callback for list composables; switchId selects the list.
 */
public final class ListLambda implements O5.p_2 {
    public final int switchId;
    public final List items;
    public final O5.l_2 callback;
    public final int changed;

    /**
     * The first int is stored as changed and the second as switchId, so swapping them silently
     * selects a different target.
     */
    public ListLambda(int i, int synthetic, List items, O5.l_2 callback) {
        this.switchId = synthetic;
        this.items = items;
        this.callback = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int switchId = this.switchId;
        // Both casts run before the switch, so a wrong arg0 type or a null arg1 fails whatever
        // switchId is.
        Y.k_2 composer = (Y.k_2) arg0;
        int intValue = (Integer) arg1;
        switch (switchId) {
            case 0: {
                O5.l_2 onDriverClick = this.callback;
                int changed = this.changed;
                return OrderListComponentsKt.showCompactOrdersViewAt(this.items, onDriverClick, changed, composer, intValue);
            }
            case 1: {
                O5.l_2 function1 = this.callback;
                int changed1 = this.changed;
                return OrderListComponentsKt.showExpandedOrdersListAt(this.items, function1, changed1, composer, intValue);
            }
            default: {
                O5.l_2 function2 = this.callback;
                int changed2 = this.changed;
                return HomeScreenKt.bridgeServiceCategories(this.items, function2, changed2, composer, intValue);
            }
        }
    }
}

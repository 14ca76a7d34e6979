/*
 * Packs five one-argument callbacks that share a captured string: indexes 0, 3 and 4 receive it
 * with a v_2 argument, 1 with an OrderPushMessage, and 2 with a Context.
 */
package com.sydetor.customer;

import O5.l_2;

import android.content.Context;

import androidx.navigation.v_2;

import app.navigation.AppNavGraph.OrderDetailsScreenDestination;
import app.push2.OrderPushMessage;
import app.refund.ui.PrivacyAgreementCard;

import com.sydetor.customer.push.OrderPushManager;

// Shared lambda class; the index selects which callback receives the captured string.
public final class StringArgDispatcher implements l_2 {
    public final int index;
    /**
     * Passed as the first argument to every handler except case 2.
     */
    public final String argument;

    public StringArgDispatcher(String str, int i) {
        this.index = i;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return MainNavContent.NavHostContent$lambda$10$lambda$7(this.argument, (v_2) obj);
            case 1:
                return OrderPushManager.showOrderStatusChangedNotification$lambda$17$lambda$9$lambda$6(this.argument, (OrderPushMessage) obj);
            // Case 2 passes the captured string second, after the Context cast from the argument.
            case 2:
                return PrivacyAgreementCard.AgreementWebViewDialog$lambda$0$lambda$1((Context) obj, this.argument);
            case 3:
                return OrderDetailsScreenDestination.OrderDetailsScreenDestination$lambda$4(this.argument, (v_2) obj);
            // Index 4 and any unlisted index, including negatives, land here.
            default:
                return OrderDetailsScreenDestination.OrderDetailsScreenDestination$lambda$14$lambda$11(this.argument, (v_2) obj);
        }
    }
}

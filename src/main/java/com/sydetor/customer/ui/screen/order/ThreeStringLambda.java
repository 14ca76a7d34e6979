/*
 * Three-argument callback that casts each argument to String and forwards all three, in order, to
 * one of five static functions chosen by kind, returning that function's result.
 */
package com.sydetor.customer.ui.screen.order;

import O5.q_2;

import app.navigation2.ChatListRouteContent;
import app.navigation2.HomeRouteContent;

public final class ThreeStringLambda implements q_2 {
    // Selects which handler this lambda forwards to.
    public final int kind;

    public ThreeStringLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int currentKind = this.kind;
        String str = (String) obj;
        String str2 = (String) obj2;
        String str3 = (String) obj3;
        // Kind 0 goes to summaryLine, 1 to dimensionLabel, 2 to OrderListScreenKt.onNoOpCallback
        // and 3 to HomeRouteContent.onChatOpened. Any other kind, including negative values, goes
        // to ChatListRouteContent.onChatNoOp.
        switch (currentKind) {
            case 0:
                return OrderDetailScreenKt.summaryLine(str, str2, str3);
            case 1:
                return OrderDetailComponents.dimensionLabel(str, str2, str3);
            case 2:
                return OrderListScreenKt.onNoOpCallback(str, str2, str3);
            case 3:
                return HomeRouteContent.onChatOpened(str, str2, str3);
            default:
                return ChatListRouteContent.onChatNoOp(str, str2, str3);
        }
    }
}

/*
 * Passes model, longValue and changedFlags, with the invoke arguments, to one of two content
 * functions: ChatListScreenKt.AvatarIndicatorOverlay for kind 0, or
 * OrderDetailComponents.NegotiationStatusInfo for any other kind.
 */
package com.sydetor.customer.ui.screen.chat;

import com.sydetor.customer.domain.model.ChatConversation;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;

/**
 * Composable content that renders the item selected by {@code kind}.
 */
public final class ChatSwitchContentLambda implements O5.p_2 {

    public final int kind;
    /**
     * Kept as Object because its type depends on kind: a ChatConversation for kind 0 and a String
     * otherwise. A mismatch throws ClassCastException in invoke.
     */
    public final Object model;
    public final long longValue;
    public final int changedFlags;

    public ChatSwitchContentLambda(Object model, long longValue, int changedFlags, int kind) {
        this.model = model;
        this.longValue = longValue;
        this.changedFlags = changedFlags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Y.k_2 c = (Y.k_2) p1;
        int ci = (Integer) p2;
        return switch (kind) {
            case 0 -> ChatListScreenKt.AvatarIndicatorOverlay((ChatConversation) model, longValue, changedFlags, c, ci);
            default -> OrderDetailComponents.NegotiationStatusInfo((String) model, longValue, changedFlags, c, ci);
        };
    }
}

/*
 * Passes the captured conversation and changedFlags, with the two invoke arguments, to one of
 * three ChatListScreenKt functions picked by kind: 0 calls BottomActionSectionAt, 1 calls
 * ConversationTitleRowAt and any other value calls StatusIndicatorsRowAt.
 */
package com.sydetor.customer.ui.screen.chat;

import com.sydetor.customer.domain.model.ChatConversation;

/**
 * Composable content for a conversation row, the part chosen by {@code kind}.
 */
public final class ChatConversationActionLambda implements O5.p_2 {

    public final int kind;
    public final ChatConversation model;
    public final int changedFlags;

    public ChatConversationActionLambda(ChatConversation model, int changedFlags, int kind) {
        this.model = model;
        this.changedFlags = changedFlags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Y.k_2 c = (Y.k_2) p1;
        int ci = (Integer) p2;
        return switch (kind) {
            case 0 -> ChatListScreenKt.BottomActionSectionAt(model, changedFlags, c, ci);
            case 1 -> ChatListScreenKt.ConversationTitleRowAt(model, changedFlags, c, ci);
            // Any kind other than 0 or 1, such as 2 or -1, lands here.
            default -> ChatListScreenKt.StatusIndicatorsRowAt(model, changedFlags, c, ci);
        };
    }
}

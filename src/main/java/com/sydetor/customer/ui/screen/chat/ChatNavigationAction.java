package com.sydetor.customer.ui.screen.chat;

import D5.E_2;

import com.sydetor.customer.domain.model.ChatConversation;

/**
 * Logs the target of a conversation and passes its chat type, participant id
 * and order number to the navigation callback.
 */
public final class ChatNavigationAction implements O5.a_2 {

    public final ChatConversation conversation;
    public final O5.q_2<String, String, String, E_2> onNavigate;

    public ChatNavigationAction(
            ChatConversation conversation,
            O5.q_2<? super String, ? super String, ? super String, E_2> onNavigate
    ) {
        this.conversation = conversation;
        //noinspection unchecked
        this.onNavigate = (O5.q_2<String, String, String, E_2>) onNavigate;
    }

    @Override
    public Object invoke() {
        ChatConversation current = conversation;
        final String chatType;
        // Only DRIVER and CUSTOMER_SERVICE map to a route name. Any other type throws D5.f_2
        // before logging or navigating, and a null type throws NullPointerException.
        large:
        switch (current.getChatType()) {
            case DRIVER: chatType = "DRIVER"; break large;
            case CUSTOMER_SERVICE: chatType = "CUSTOMER_SERVICE"; break large;
            default:
                throw new D5.f_2(0);
        }

        // This is logged before the callback runs, so the line appears even if navigation throws.
        B6.a_2.a.b(
                "\uD83D\uDCF1 ChatListScreen: 导航到聊天页面: chatType="
                        + chatType + ", targetId="
                        + current.getParticipantId() + ", orderNumber="
                        + current.getOrderNumber()
        );

        String targetId = current.getParticipantId();
        String orderNumber = current.getOrderNumber();
        // The argument order is chat type, then participant id, then order number.
        onNavigate.invoke(chatType, targetId, orderNumber);
        return E_2.a;
    }
}

package com.sydetor.customer.ui.screen.chat;

import com.sydetor.customer.domain.model.ChatConversation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import logging.AppLogger;

/**
 * Logs the target of a conversation and passes its chat type, participant id
 * and order number to the navigation callback.
 */
public final class ChatNavigationAction implements Function0<Unit> {

    public final ChatConversation conversation;
    public final Function3<String, String, String, Unit> onNavigate;

    public ChatNavigationAction(
            ChatConversation conversation,
            Function3<? super String, ? super String, ? super String, Unit> onNavigate
    ) {
        this.conversation = conversation;
        //noinspection unchecked
        this.onNavigate = (Function3<String, String, String, Unit>) onNavigate;
    }

    @Override
    public Unit invoke() {
        ChatConversation current = conversation;
        final String chatType;
        // Only DRIVER and CUSTOMER_SERVICE map to a route name. Any other type throws NoWhenBranchMatchedException
        // before logging or navigating, and a null type throws NullPointerException.
        large:
        switch (current.getChatType()) {
            case DRIVER: chatType = "DRIVER"; break large;
            case CUSTOMER_SERVICE: chatType = "CUSTOMER_SERVICE"; break large;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // This is logged before the callback runs, so the line appears even if navigation throws.
        AppLogger.INSTANCE.d(
                "\uD83D\uDCF1 ChatListScreen: 导航到聊天页面: chatType="
                        + chatType + ", targetId="
                        + current.getParticipantId() + ", orderNumber="
                        + current.getOrderNumber()
        );

        String targetId = current.getParticipantId();
        String orderNumber = current.getOrderNumber();
        // The argument order is chat type, then participant id, then order number.
        onNavigate.invoke(chatType, targetId, orderNumber);
        return Unit.INSTANCE;
    }
}

/*
 * No-argument callback over the captured ChatListViewModel: kind 0 returns
 * ChatListTopBar.invoke(model) and any other kind returns
 * ChatListContentLambda.getChatContent(model).
 */
package com.sydetor.customer.ui.screen.chat;

/**
 * Lambda with captured <code>model</code> reference invoked without arguments.
 */
public final class ChatModelProviderLambda implements O5.a_2 {

    public final int kind;
    /**
     * Passed unchanged to whichever target kind selects.
     */
    public final ChatListViewModel model;

    public ChatModelProviderLambda(ChatListViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return switch (kind) {
            case 0 -> ChatListTopBar.invoke(model);
            default -> ChatListScreenKt.ChatListContentLambda.getChatContent(model);
        };
    }
}

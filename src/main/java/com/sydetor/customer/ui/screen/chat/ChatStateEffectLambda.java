/*
 * No-argument click action over a captured scope, state, ChatViewModel and callback: kind 0 calls
 * ChatScreenKt.leaveChatAndNavigate, and any other kind goes through
 * ChatEffectContent.launchChatEffect.
 */
package com.sydetor.customer.ui.screen.chat;

import Y.p0_2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Click action over the captured scope, state and view model; {@code kind}
 * selects which chat screen handler runs.
 */
public final class ChatStateEffectLambda implements O5.a_2 {

    public final int kind;
    public final CoroutineScope scope;
    public final p0_2 state;
    public final ChatViewModel viewModel;
    public final O5.a_2 onClick;

    public ChatStateEffectLambda(
            CoroutineScope scope,
            p0_2 state,
            ChatViewModel viewModel,
            O5.a_2 onClick,
            int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
        this.onClick = onClick;
    }

    @Override
    public Object invoke() {
        return switch (kind) {
            case 0 -> ChatScreenKt.leaveChatAndNavigate(scope, state, viewModel, onClick);
            // ChatEffectContent builds this class with kind 1, so its clicks arrive here and end
            // in ChatScreenKt.leaveChat with the same four captured values.
            default -> ChatEffectContent.launchChatEffect(scope, state, viewModel, onClick);
        };
    }
}

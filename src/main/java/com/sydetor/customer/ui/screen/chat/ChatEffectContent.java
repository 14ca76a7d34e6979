/*
 * Two-argument callback that, unless it skips, remembers a click action built from the captured
 * scope, state, view model and content, then passes that action with
 * ReportDialogComposables.iconContent to T2_2.a. The action is a ChatStateEffectLambda of kind 1,
 * so a click runs launchChatEffect, then runChatEffect and finally ChatScreenKt.leaveChat.
 */
package com.sydetor.customer.ui.screen.chat;

import D5.E_2;

import V.T2_2;

import Y.p0_2;

import kotlinx.coroutines.CoroutineScope;

public final class ChatEffectContent implements O5.p_2 {

    public final CoroutineScope scope;
    public final ChatViewModel viewModel;
    public final O5.a_2<E_2> content;
    public final p0_2<Boolean> state;

    public ChatEffectContent(
            CoroutineScope scope,
            p0_2 state,
            ChatViewModel viewModel,
            O5.a_2 content
    ) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.content = content;
        this.state = state;
    }

    @Override
    public Object invoke(Object value, Object p2) {
        Y.k_2 c = (Y.k_2) value;
        int ci = ((Number) p2).intValue();
        // When the low two bits of ci are 2 (as for ci 2, 6 or 10) and c.v() returns true, only
        // c.x() runs and no action is built.
        if ((ci & 3) == 2 && c.v()) {
            c.x();
        } else {
            c.L(1599545579);
            // The single | evaluates all three calls every time, where || would skip the later
            // calls once one returned true.
            boolean dirty = c.k(scope)
                    | c.k(viewModel)
                    | c.K(content);
            Object cached = c.f();
            // Rebuild the remembered click action when its inputs change
            if (dirty || cached == Y.k_2.a_2.a()) {
                cached = new ChatStateEffectLambda(scope, state, viewModel, content, 1);
                c.D(cached);
            }
            O5.a_2 action = (O5.a_2) cached;
            c.C();
            T2_2.a(action, null, false, null,
                    ReportDialogComposables.iconContent, c, 196608, 30);
        }
        return E_2.a;
    }

    /**
     * The remembered click action: calls {@code ChatScreenKt.leaveChat} with the captured values.
     */
    public static E_2 launchChatEffect(
            CoroutineScope scope,
            p0_2 state,
            ChatViewModel viewModel,
            O5.a_2 quickAction
    ) {
        return runChatEffect(scope, state, viewModel, quickAction);
    }

    /**
     * Runs leaveChat for its effect and returns E_2.a, the same value invoke returns.
     */
    private static final E_2 runChatEffect(
            CoroutineScope scope,
            p0_2 state,
            ChatViewModel viewModel,
            O5.a_2 quickAction
    ) {
        ChatScreenKt.leaveChat(scope, state, viewModel, quickAction);
        return E_2.a;
    }
}

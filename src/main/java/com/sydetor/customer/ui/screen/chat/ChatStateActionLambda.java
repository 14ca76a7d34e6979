/*
 * Passes the captured callback and changedFlags, with the invoke arguments, to
 * ChatListScreenKt.ChatContentBoxAt for kind 0, or to ProfileScreenKt2.ProfileContent for any
 * other kind.
 */
package com.sydetor.customer.ui.screen.chat;

import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;

/**
 * Composable content built around a one-argument callback, chosen by {@code kind}.
 */
public final class ChatStateActionLambda implements O5.p_2 {

    public final int kind;
    public final O5.l_2 model;
    public final int changedFlags;

    public ChatStateActionLambda(O5.l_2 model, int changedFlags, int kind) {
        this.model = model;
        this.changedFlags = changedFlags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Y.k_2 c = (Y.k_2) p1;
        // p2 must be an Integer; a null throws NullPointerException on unboxing before kind is
        // read.
        int ci = (Integer) p2;
        return switch (kind) {
            case 0 -> ChatListScreenKt.ChatContentBoxAt(model, changedFlags, c, ci);
            default -> ProfileScreenKt2.ProfileContent(model, changedFlags, c, ci);
        };
    }
}

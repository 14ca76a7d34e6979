/*
 * Takes a Uri and passes it, with the captured ChatViewModel and state, to ChatScreenKt: kind 0
 * calls onImageSelected and any other kind calls sendPickedImage.
 */
package com.sydetor.customer.ui.screen.chat;

import Y.p0_2;

import android.net.Uri;

/**
 * Handles a picked image {@link Uri} in the way selected by {@code kind}.
 */
public final class ChatUriHandlerLambda implements O5.l_2 {

    public final int kind;
    public final ChatViewModel viewModel;
    public final p0_2 state;

    public ChatUriHandlerLambda(ChatViewModel viewModel, p0_2 state, int kind) {
        this.viewModel = viewModel;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Any argument that is not a Uri throws ClassCastException here, while a null passes this
        // cast unchanged.
        Uri uri = (Uri) value;
        return switch (kind) {
            case 0 -> ChatScreenKt.onImageSelected(viewModel, state, uri);
            default -> ChatScreenKt.sendPickedImage(viewModel, state, uri);
        };
    }
}

/*
 * Draws the content inside the new-password toggle. On each render it reads the shared state
 * through ChangePasswordScreenKt.unwrapUiState, then passes U2_2.a an image and a matching Chinese
 * description, both chosen by i().
 */
package com.sydetor.customer.ui.screen.profile;

import V.U2_2;

import Y.p0_2;

public final class NewPasswordLabelContent implements O5.p_2 {
    public final p0_2 state;

    public NewPasswordLabelContent(p0_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        int i = ((Number) obj2).intValue();
        // Low flag bits equal to 2 plus a true composer.v() skip drawing; for example, flags 2
        // skip, while flags 1 render.
        if ((i & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            p0_2 state = this.state;

            x0.d_2 stateHolder;
            // When i() is true the image comes from R.T1_2 and the text is the hide-password
            // string; otherwise the image comes from R.S1_2 and the text is the show-password
            // string.
            if (ChangePasswordScreenKt.unwrapUiState(state).i()) {
                stateHolder = R.T1_2.a();
            } else {
                stateHolder = R.S1_2.a();
            }
            String description = ChangePasswordScreenKt.unwrapUiState(state).i() ? "隐藏密码" : "显示密码";
            U2_2.a(stateHolder, description, null, 0L, composer, 0, 12);
        }
        return D5.E_2.a;
    }
}

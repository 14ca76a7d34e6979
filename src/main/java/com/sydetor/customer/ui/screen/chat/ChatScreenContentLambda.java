/*
 * Two-argument callback that, unless it skips, passes the captured content and
 * MessageCenterComposables.iconContent to T2_2.a, then returns E_2.a.
 */
package com.sydetor.customer.ui.screen.chat;

import D5.E_2;

import V.T2_2;

public final class ChatScreenContentLambda implements O5.p_2 {

    public final O5.a_2<E_2> content;

    public ChatScreenContentLambda(O5.a_2<E_2> content) {
        this.content = content;
    }

    @Override
    public Object invoke(Object value, Object p2) {
        Y.k_2 composer = (Y.k_2) value;
        int changed = ((Number) p2).intValue();
        // When the low two bits of changed equal 2 and composer.v() is true, only composer.x()
        // runs.
        if ((changed & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            T2_2.a(content, null, false, null,
                    MessageCenterComposables.iconContent, composer, 196608, 30);
        }
        return E_2.a;
    }
}

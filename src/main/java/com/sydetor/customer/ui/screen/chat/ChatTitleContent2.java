/*
 * Two-argument callback that, unless it skips, passes the captured text and color to n7.b, with
 * the style from AddressUiHelpers.getThemeTitleStyle and a modifier built from d_2.a_5 with 8 and
 * 4.
 */
package com.sydetor.customer.ui.screen.chat;

import D5.E_2;

import V.n7;
import V.o3;

import com.sydetor.customer.ui.address.AddressUiHelpers;

public final class ChatTitleContent2 implements O5.p_2 {

    public final String text;
    public final long color;

    public ChatTitleContent2(String text, long color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public Object invoke(Object value, Object p2) {
        Y.k_2 composer = (Y.k_2) value;
        int changed = ((Number) p2).intValue();
        // When the low two bits of changed equal 2 and composer.v() is true, only composer.x()
        // runs and nothing is drawn.
        if ((changed & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            R0.O_2 style = AddressUiHelpers.getThemeTitleStyle(o3.a, composer);
            androidx.compose.ui.d_2 modifier = androidx.compose.foundation.layout.f_2
                    .j(androidx.compose.ui.d_2.a_5, 8, 4);
            n7.b(text, modifier, color, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, style, composer, 48, 0, 65528);
        }
        return E_2.a;
    }
}

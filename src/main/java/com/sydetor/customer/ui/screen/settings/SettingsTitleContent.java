/*
 * Composes one title text from the string given at construction, styled with
 * AppTextStyles.titleStyle and the weight from W0.E_2.a().
 */
package com.sydetor.customer.ui.screen.settings;

import V.n7;
import V.o3;

import com.sydetor.customer.ui.address.AppTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsTitleContent implements Function2 {
    public final String title;

    public SettingsTitleContent(String title) {
        super();
        this.title = title;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            R0.O_2 textStyle = AppTextStyles.titleStyle(o3.a, composer);
            W0.E_2.a.getClass();
            W0.E_2 fontWeight = W0.E_2.a();
            // Only the text, the weight and the style carry values here; the other arguments are
            // zeros, nulls or false, with 0x30000, 0 and 65502 as the trailing ints.
            n7.b(this.title, null, 0L, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0x30000, 0, 65502);
        }
        return Unit.INSTANCE;
    }
}

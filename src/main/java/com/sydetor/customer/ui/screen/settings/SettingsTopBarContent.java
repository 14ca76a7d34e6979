/*
 * Composes the top bar label. On every pass that is not skipped, it reads the title from the
 * UserInfo2 given at construction, builds a modifier with the layout helper, and draws the text
 * with AppTextStyles.labelStyle, a color from o3.a(composer) and the weight W0.E_2.c().
 */
package com.sydetor.customer.ui.screen.settings;

import V.n7;
import V.o3;

import com.sydetor.customer.ui.address.AppTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsTopBarContent implements Function2 {
    public final UserInfo2 titleProvider;

    public SettingsTopBarContent(UserInfo2 titleProvider) {
        this.titleProvider = titleProvider;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // getTitle runs again on each pass that is not skipped, so a changed title appears the
            // next time this content composes.
            String title = this.titleProvider.getTitle();
            androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
            d1.f_2.a_2 dpCompanion = d1.f_2.a;
            // The values 8 and 2 go to the layout helper together with the modifier companion, and
            // the result is the only modifier given to the text.
            androidx.compose.ui.d_2 modifier = androidx.compose.foundation.layout.f_2.j(modifierCompanion, 8, 2);
            R0.O_2 textStyle = AppTextStyles.labelStyle(o3.a, composer);
            long color = o3.a(composer).M();
            W0.E_2.a.getClass();
            // Unlike SettingsTitleContent, this call sets both modifier and color, and its
            // trailing ints are 0x30030, 0 and 65496.
            n7.b(title, modifier, color, 0L, W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0x30030, 0, 65496);
        }
        return Unit.INSTANCE;
    }
}

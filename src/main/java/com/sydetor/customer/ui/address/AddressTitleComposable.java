/*
 * Draws a title text, choosing between two fixed strings by selectMode and colouring it with the
 * theme text colour, unless Compose lets the call be skipped.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import V.n7;
import V.o3;

public final class AddressTitleComposable implements Function2 {
    public final boolean selectMode;

    public AddressTitleComposable(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if ((((Number) obj2).intValue() & 0x3) == 2) {
            boolean skipping = composer.getSkipping();
            if (skipping) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // True selects the first literal and false the second; apart from the text, the colour and
        // the composer, every argument to n7.b is a constant.
        n7.b(this.selectMode ? "选择地址" : "地址管理", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeTextColor(o3.a, composer), composer, 0, 0, 65534);
        return Unit.INSTANCE;
    }
}

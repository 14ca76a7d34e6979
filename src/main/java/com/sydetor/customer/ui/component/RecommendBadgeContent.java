/*
 * Draws a small badge that holds a single-character label. The text style starts from
 * AddressUiHelpers.labelStyle and is overridden with a 9 sp font size, the standard font style and
 * a colour chosen by isPrimary. That colour is the theme's on-primary colour when the flag is true
 * and its outline colour when it is false.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.address.AddressUiHelpers;

import font.FontStyle;

import functions.Function2;

import lang.Unit;

import app.ui.AppText;
import app.ui.AppTheme;

import runtime.Composer;

import typography.TextAppearance;

import unit.Dimension;
import unit.TextUnits;

public final class RecommendBadgeContent implements Function2 {
    public final boolean isPrimary;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextAppearance textAppearance = AddressUiHelpers.labelStyle(AppTheme.INSTANCE, composer);
            long fontSize = TextUnits.sp(9);
            FontStyle fontStyle = FontStyle.standard();
            long color;
            if (this.isPrimary) {
                // The two colour branches use separate replace groups with distinct keys. Toggling
                // isPrimary therefore swaps one group for the other instead of reusing a single
                // group.
                composer.startReplaceGroup(1212863656);
                color = AppTheme.colors(composer).getOnPrimary();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1212967785);
                color = AppTheme.colors(composer).getOutline();
                composer.endReplaceGroup();
            }
            Modifier.Companion companion = Modifier.Companion;
            Dimension.Companion dimension = Dimension.Companion;
            // The modifier comes from Modifier.Companion with the values 3 and 1. Most of the
            // remaining text arguments are passed as zero, null or false.
            AppText.Text("\u8350", androidx.compose.foundation.layout.f_2.j(companion, 3, 1), color, fontSize, fontStyle, 0L, null, null,
                    0L, 0, false, 0, 0, textAppearance, composer, 199734, 0, 65488);
        }
        return Unit.INSTANCE;
    }

    public RecommendBadgeContent(boolean z) {
        this.isPrimary = z;
    }
}

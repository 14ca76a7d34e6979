/*
 * Renders one icon whose image and tint depend on the single captured flag isDarkTheme. When the
 * flag is true, the selected icon is drawn in the theme's primary colour. When it is false, the
 * unselected icon is drawn in the on-surface colour at 0.6 alpha. The call returns Unit whether it
 * draws or skips.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import color.ColorStop;

import functions.Function2;

import graphics.StateHolder;

import icons.NavigationController;

import lang.Unit;

import app.ui.AppTheme;
import app.ui.IconView;

import runtime.Composer;

import selectedicon.SelectedIcon;

import unit.Dimension;

import unselectedicon.UnselectedIcon;

public final class LoadingIndicatorContent implements Function2 {
    public final boolean isDarkTheme;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean selected = this.isDarkTheme;
            StateHolder icon;
            if (selected) {
                NavigationController.Selected iconSet = NavigationController.Selected.INSTANCE;
                icon = SelectedIcon.get();
            } else {
                NavigationController.Unselected iconSet = NavigationController.Unselected.INSTANCE;
                icon = UnselectedIcon.get();
            }
            long tint;
            if (selected) {
                // Each colour branch sits in its own replace group with a distinct key. A change
                // of the flag is therefore treated as one group replacing the other, not as the
                // same group with different contents.
                composer.startReplaceGroup(-1827777357);
                tint = AppTheme.colors(composer).getPrimary();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1827682249);
                tint = ColorStop.withAlpha(AppTheme.colors(composer).getOnSurface(), 0.6F);
                composer.endReplaceGroup();
            }
            Modifier.Companion companion = Modifier.Companion;
            Dimension.Companion dimension = Dimension.Companion;
            // The modifier starts from Modifier.Companion and passes through two layout helpers,
            // first with 10 and then with 22. No content description is given.
            IconView.Icon(icon, null,
                    androidx.compose.foundation.layout.g_2.o(androidx.compose.foundation.layout.f_2.i(companion, 10), 22), tint,
                    composer, 432, 0);
        }
        return Unit.INSTANCE;
    }

    public LoadingIndicatorContent(boolean z) {
        this.isDarkTheme = z;
    }
}

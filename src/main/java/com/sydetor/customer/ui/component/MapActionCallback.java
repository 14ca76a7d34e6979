/*
 * Adapts a no-argument callback into one of two share sheet lambdas, passing the open-state
 * holder, the context, a double and two strings unchanged. Index 0 selects
 * ShareSheetContent$lambda$12$lambda$11 and any other value selects
 * ShareSheetContent$lambda$9$lambda$8.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import functions.Function0;

import runtime.MutableState;

public final class MapActionCallback implements Function0 {
    public final int index;
    public final MutableState isOpen;
    public final Context context;
    public final double addMarker;
    public final String title;
    public final String text;

    /**
     * The trailing int is the selector. The double is stored in addMarker and passed third.
     */
    public MapActionCallback(MutableState mutableState, Context context, double d, String str, String str2, int i) {
        this.index = i;
        this.isOpen = mutableState;
        this.context = context;
        this.addMarker = d;
        this.title = str;
        this.text = str2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RecruitShareSheetKt.ShareSheetContent$lambda$12$lambda$11(this.isOpen, this.context, this.addMarker, this.title, this.text);
            default:
                return RecruitShareSheetKt.ShareSheetContent$lambda$9$lambda$8(this.isOpen, this.context, this.addMarker, this.title, this.text);
        }
    }
}

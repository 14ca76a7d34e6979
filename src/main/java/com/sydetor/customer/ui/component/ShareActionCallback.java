/*
 * Adapts a no-argument callback into one of two share sheet lambdas. It forwards the open-state
 * holder, the context, the title, the text, a double and a coroutine scope, in that order. Index 0
 * selects ShareSheetContent$lambda$18$lambda$17 and any other value selects
 * ShareSheetContent$lambda$6$lambda$5.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import runtime.MutableState;

public final class ShareActionCallback implements Function0 {
    public final int index;
    public final MutableState isOpen;
    public final Context context;
    public final String title;
    public final String text;
    public final double latitude;
    public final CoroutineScope scope;

    /**
     * The selector is the last parameter. The double is stored as latitude and passed fifth, after
     * both strings.
     */
    public ShareActionCallback(MutableState mutableState, Context context, String str, String str2, double d, CoroutineScope coroutineScope, int i) {
        this.index = i;
        this.isOpen = mutableState;
        this.context = context;
        this.title = str;
        this.text = str2;
        this.latitude = d;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RecruitShareSheetKt.ShareSheetContent$lambda$18$lambda$17(this.isOpen, this.context, this.title, this.text, this.latitude, this.scope);
            default:
                return RecruitShareSheetKt.ShareSheetContent$lambda$6$lambda$5(this.isOpen, this.context, this.title, this.text, this.latitude, this.scope);
        }
    }
}

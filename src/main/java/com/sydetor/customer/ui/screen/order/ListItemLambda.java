/*
 * Two-argument callback that binds a List and an int. It forwards them, plus the composer and the
 * incoming Integer, to a target chosen by kind: 0 calls OrderDetailScreenKt.DiscountCardContent,
 * and any other value calls VoiceTestScreenKt.TestLogCardEntry.
 */
package com.sydetor.customer.ui.screen.order;

import java.util.List;

import O5.p_2;

import Y.k_2;

import com.sydetor.customer.ui.screen.voice.VoiceTestScreenKt;

public final class ListItemLambda implements p_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final List items;
    public final int changed;

    public ListItemLambda(List items, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = this.kind;
        k_2 composer = (k_2) obj;
        // A second argument that is not an Integer throws ClassCastException here, before either
        // target runs.
        int intValue = (Integer) obj2;
        switch (currentKind) {
            case 0:
                return OrderDetailScreenKt.DiscountCardContent(this.items, this.changed, composer, intValue);
            default:
                return VoiceTestScreenKt.TestLogCardEntry(this.items, this.changed, composer, intValue);
        }
    }
}

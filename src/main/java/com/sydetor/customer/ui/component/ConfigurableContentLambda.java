/*
 * Adapts a two-argument call into a restart of one of two composables. It forwards the same
 * captured colour state, text, size, enabled flag, selection callback and two ints, followed by
 * the composer and the int supplied by the caller. The index chosen at construction picks the
 * target: 0 restarts the action tile and any other value restarts the action button.
 */
package com.sydetor.customer.ui.component;

import functions.Function0;
import functions.Function2;

import graphics.StateHolder;

import runtime.Composer;

public final class ConfigurableContentLambda implements Function2 {
    public final int index;
    public final StateHolder textColor;
    public final String text;
    public final long size;
    public final boolean enabled;
    public final Function0 onIsSelectedChange;
    public final int buttonColor;
    public final int defaultMask;

    /**
     * The last int becomes index and the first two go to buttonColor and defaultMask. A call
     * ending in (…, 7, 1, 0) therefore stores buttonColor 7 and defaultMask 1, and selects the
     * tile.
     */
    public ConfigurableContentLambda(StateHolder stateHolder, String str, long j, boolean z, Function0 function0, int i, int i2, int i3) {
        this.index = i3;
        this.textColor = stateHolder;
        this.text = str;
        this.size = j;
        this.enabled = z;
        this.onIsSelectedChange = function0;
        this.buttonColor = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return ActionTileKt.restartActionTile(this.textColor, this.text, this.size, this.enabled, this.onIsSelectedChange, this.buttonColor, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ActionButtonKt.restartActionButton(this.textColor, this.text, this.size, this.enabled, this.onIsSelectedChange, this.buttonColor, this.defaultMask, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

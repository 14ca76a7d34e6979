/*
 * Draws the play/pause toggle icon, with the playing flag fixed at construction choosing both the
 * icon and its content description.
 */
package com.sydetor.customer.ui.screen.tracking;

import R.U0_2;
import R.h1_2;
import V.U2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayPauseContent implements Function2 {
    public final boolean playing;
    public PlayPauseContent(boolean playing) {
        this.playing = playing;
    }
    public Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
            return Unit.INSTANCE;
        }
        boolean playing = this.playing;
        // When playing, the Chinese label for pause goes with the U0_2 icon; otherwise the label
        // for play goes with the h1_2 icon.
        String description = playing ? "暂停" : "播放";
        U2_2.a(playing ? U0_2.a() : h1_2.a(), description, null, 0L, composer, 0, 12);
        return Unit.INSTANCE;
    }
}

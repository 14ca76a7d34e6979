/*
 * Unboxes the argument as an Integer and hands it, with the captured scope, to
 * ChatScreenKt.AnimationSpecs: kind 0 picks slideInOffset and every other kind picks
 * slideOutOffset.
 */
package com.sydetor.customer.ui.screen.chat;

/**
 * Maps an index to the animation value selected by {@code kind}.
 */
public final class AnimationIndexFunction implements O5.l_2 {

    public final int kind;
    public final androidx.compose.animation.c_2 scope;

    public AnimationIndexFunction(androidx.compose.animation.c_2 scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // A null argument throws NullPointerException when it is unboxed here.
        int idx = (Integer) value;
        return switch (kind) {
            case 0 -> ChatScreenKt.AnimationSpecs.slideInOffset(scope, idx);
            default -> ChatScreenKt.AnimationSpecs.slideOutOffset(scope, idx);
        };
    }
}

/*
 * Zero-argument action that keeps a manager, an Android Context and a state holder. On invoke it
 * passes all three, in that order, to one of two copy helpers and returns that helper's result.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

/**
 * Link copy action; {@code variant} 0 uses {@link ShareLinkCard}, otherwise {@link ShareLinkCard2}.
 */
public final class ContextCallbackLambda implements O5.a_2 {
    /**
     * Only 0 is special-cased; any other value, not just 1, reaches the second helper.
     */
    public final int variant;
    public final androidx.compose.ui.platform.i0_2 manager;
    public final Context context;
    public final Y.p0_2 state;

    public ContextCallbackLambda(androidx.compose.ui.platform.i0_2 manager, Context context, Y.p0_2 state,
            int variant) {
        this.variant = variant;
        this.manager = manager;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Y.p0_2 state = this.state;
                    return ShareLinkCard.copyLink(manager, context, state);
                }
            default:
                {
                    Y.p0_2 state = this.state;
                    return ShareLinkCard2.copyLinkToClipboard(manager, context, state);
                }
        }
    }
}

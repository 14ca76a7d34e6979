/*
 * Replays one of four composables with a captured int code, content and flags, plus the composer
 * and changed value. Modes 0 to 2 pass an O5.l_2 to delivery and date selectors; mode 3 passes an
 * UpdateFeature to a feature item.
 */
package com.sydetor.customer.ui.component;

import app.refund.ui.UpdateComponentsKt;
import app.refund.ui.UpdateFeature;

public final class RetryLambda implements O5.p_2 {
    // Selects which composable the invocation dispatches to.
    public final int mode;
    public final int code;
    public final Object content;
    public final int flags;

    /**
     * Always sets mode 3, so an UpdateFeature content reaches only the default branch.
     */
    public RetryLambda(UpdateFeature content, int code, int flags) {
        this.mode = 3;
        this.content = content;
        this.code = code;
        this.flags = flags;
    }

    /**
     * Modes 0 to 2 match this constructor. A mode of 3 or more sends the O5.l_2 content to the
     * default branch's UpdateFeature cast, which throws.
     */
    public RetryLambda(int code, O5.l_2 content, int flags, int mode) {
        this.mode = mode;
        this.code = code;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changedValue = ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0:
                Y.k_2 composer = (Y.k_2) composerArg;
                return DeliveryTimeSelectorKt.showModeTabSelector(this.code, (O5.l_2) this.content, this.flags, composer, changedValue);
            case 1:
                Y.k_2 composer2 = (Y.k_2) composerArg;
                return DeliveryTimeSelectorKt.dateSelector(this.code, (O5.l_2) this.content, this.flags, composer2, changedValue);
            case 2:
                Y.k_2 composer3 = (Y.k_2) composerArg;
                return DateTimePickers.dateSelectorEntry(this.code, (O5.l_2) this.content, this.flags, composer3, changedValue);
            default:
                Y.k_2 composer4 = (Y.k_2) composerArg;
                // The argument order flips here: content comes before code.
                return UpdateComponentsKt.showFeatureItem((UpdateFeature) this.content, this.code, this.flags, composer4, changedValue);
        }
    }
}

/*
 * Two-argument callback that binds an ExceptionReportDto, a callback and an int. It forwards them,
 * with the composer and the incoming Integer, to one of two OrderPhotoScreenKt functions picked by
 * kind. Kind 0 goes to showExceptionDetailDialog; every other kind goes to
 * renderExceptionReportItem.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;
import O5.p_2;

import Y.k_2;

import com.sydetor.customer.data.model.ExceptionReportDto;

public final class ExceptionReportLambda implements p_2 {
    public final a_2 callback;
    // Selects which composable this lambda forwards to.
    public final int kind;
    /**
     * Passed unchanged as the third argument to either target; the Integer from invoke is passed
     * separately, last.
     */
    public final int changed;
    public final ExceptionReportDto report;

    public ExceptionReportLambda(ExceptionReportDto report, a_2 callback, int changed, int kind) {
        this.kind = kind;
        this.report = report;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = this.kind;
        k_2 composer = (k_2) obj;
        int intValue = (Integer) obj2;
        switch (currentKind) {
            case 0:
                a_2 currentCallback = this.callback;
                int changedValue = this.changed;
                return OrderPhotoScreenKt.showExceptionDetailDialog(this.report, currentCallback, changedValue, composer, intValue);
            default:
                a_2 currentCallback2 = this.callback;
                int changedValue2 = this.changed;
                return OrderPhotoScreenKt.renderExceptionReportItem(this.report, currentCallback2, changedValue2, composer, intValue);
        }
    }
}

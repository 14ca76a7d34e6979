/*
 * Captures a photo item, a click callback, a Modifier and two ints. When invoked with a Y.k_2 and
 * a boxed int, it calls either the grid-item or the detail-viewer function. Both targets take the
 * same argument order: item, onClick, modifier, intArg1, intArg2, composer, changed.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.data.model.PhotoDisplayItem;

/**
 * Two-argument composable lambda for a photo item whose body is selected by {@code caseId}.
 */
public final class PhotoItemContent implements O5.p_2 {
    /**
     * Only 0 selects photoGridItemContent; every other value reaches detailViewer through the
     * default branch.
     */
    public final int caseId;
    public final PhotoDisplayItem item;
    public final O5.a_2 onClick;
    public final Modifier modifier;
    public final int intArg1;
    public final int intArg2;

    public PhotoItemContent(PhotoDisplayItem item, O5.a_2 onClick, Modifier modifier,
                            int intArg1, int intArg2, int caseId) {
        this.caseId = caseId;
        this.item = item;
        this.onClick = onClick;
        this.modifier = modifier;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseId) {
            case 0: {
                Y.k_2 arg1 = (Y.k_2) p1;
                // A null p2 throws NullPointerException on unboxing before either target runs.
                int arg2 = (Integer) p2;
                int arg3 = intArg1;
                int arg4 = intArg2;
                return PhotoComponentsKt.photoGridItemContent(item, onClick, modifier, arg3, arg4, arg1, arg2);
            }
            default: {
                Y.k_2 arg1 = (Y.k_2) p1;
                int arg2 = (Integer) p2;
                int arg3 = intArg1;
                int arg4 = intArg2;
                return PhotoComponentsKt.detailViewer(item, onClick, modifier, arg3, arg4, arg1, arg2);
            }
        }
    }
}

/*
 * Adapts a no-argument callback into one of two item lambdas, each of which takes a coroutine
 * scope, a one-argument callback, an item index and a lazy list state. classId 0 selects the
 * delivery time pager item lambda and any other value selects the wheel picker item lambda.
 */
package com.sydetor.customer.ui.component;

import functions.Function0;
import functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import lazy.LazyListState;

public final class ScopedLaunchCallback implements Function0 {
    public final int classId;
    public final CoroutineScope scope;
    public final Function1 onViewCreated;
    public final int index;
    public final LazyListState listState;

    /**
     * The first int is the item index, which is passed through unchanged. The last int is the
     * selector.
     */
    public ScopedLaunchCallback(CoroutineScope coroutineScope, Function1 function1, int i, LazyListState lazyListState, int i2) {
        this.classId = i2;
        this.scope = coroutineScope;
        this.onViewCreated = function1;
        this.index = i;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return DeliveryTimeSelectorPagerKt.PagerItemContent$lambda$18$lambda$16(this.scope, this.onViewCreated, this.index, this.listState);
            default:
                return WheelPickerKt.WheelPickerItem$lambda$2$lambda$1(this.scope, this.onViewCreated, this.index, this.listState);
        }
    }
}

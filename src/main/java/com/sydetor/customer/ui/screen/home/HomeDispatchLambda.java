/*
 * Binds a service category and a one-argument callback into a no-argument function, with variant
 * choosing between two HomeScreenKt helpers.
 */
package com.sydetor.customer.ui.screen.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeDispatchLambda implements Function0 {
    // Selects which callback this instance runs.
    public final int variant;
    public final Function1 owner;

    public final ServiceCategory uiState;

    public HomeDispatchLambda(Function1 function1, ServiceCategory serviceCategory, int i) {
        this.variant = i;
        this.owner = function1;
        this.uiState = serviceCategory;
    }

    @Override
    public final Object invoke() {
        // Only 0 calls bridgeServiceCategory; every other value calls openServiceCategory with the
        // same pair.
        switch (this.variant) {
            case 0:
                return HomeScreenKt.bridgeServiceCategory(this.owner, this.uiState);
            default:
                return HomeScreenKt.openServiceCategory(this.owner, this.uiState);
        }
    }
}

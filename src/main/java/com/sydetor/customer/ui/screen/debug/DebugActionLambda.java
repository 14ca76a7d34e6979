/*
 * Wraps one of two debug screen callbacks as a no-argument function, each given the view model and
 * state captured at construction.
 */
package com.sydetor.customer.ui.screen.debug;

import androidx.compose.runtime.MutableState;
import com.sydetor.customer.ui.screen.debug.DebugScreenKt.DebugScreenContent;
import com.sydetor.customer.ui.viewmodel.MainViewModel;
import kotlin.jvm.functions.Function0;

public final class DebugActionLambda implements Function0 {
    // Selects which callback this instance runs.
    public final int variant;
    public final MutableState state;
    public final MainViewModel viewModel;

    public DebugActionLambda(MainViewModel mainViewModel, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = mainViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks onReconnectClick; every other value, negative ones included, runs
        // handleClick.
        switch (this.variant) {
            case 0:
                return DebugTopBarContent.onReconnectClick(this.viewModel, this.state);
            default:
                return DebugScreenContent.handleClick(this.viewModel, this.state);
        }
    }
}

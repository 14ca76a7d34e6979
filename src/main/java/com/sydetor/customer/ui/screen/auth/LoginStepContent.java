/*
 * Composable body that forwards a boolean, three callbacks and an int, plus the composer and
 * changed, to LoginScreenKt.registerOptionsDialogContent or WalletScreenKt.quickActionsSection.
 * Both targets take the same argument list, so a single constructor serves both and the caller
 * supplies the variant.
 */
package com.sydetor.customer.ui.screen.auth;

import androidx.compose.runtime.Composer;

import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginStepContent implements Function2 {
    /**
     * Unlike in the sibling classes, this variant comes straight from the caller and is not
     * checked.
     */
    public final int $variant;
    public final boolean $enabled;
    public final Function0 $onBalanceCardClick;
    public final Function0 $onWithdraw;
    public final Function0 $onBilling;
    public final int $padding;

    public LoginStepContent(boolean enabled, Function0 onBalanceCardClick, Function0 onWithdraw, Function0 onBilling, int padding, int variant) {
        this.$variant = variant;
        this.$enabled = enabled;
        this.$onBalanceCardClick = onBalanceCardClick;
        this.$onWithdraw = onWithdraw;
        this.$onBilling = onBilling;
        this.$padding = padding;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        // Only 0 reaches registerOptionsDialogContent; 1 or any other number, including a negative
        // one, reaches quickActionsSection.
        switch (this.$variant) {
            case 0:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    return LoginScreenKt.registerOptionsDialogContent(this.$enabled, this.$onBalanceCardClick, this.$onWithdraw, this.$onBilling, this.$padding, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    return WalletScreenKt.quickActionsSection(this.$enabled, this.$onBalanceCardClick, this.$onWithdraw, this.$onBilling, this.$padding, composer, intValue);
                }
        }
    }
}

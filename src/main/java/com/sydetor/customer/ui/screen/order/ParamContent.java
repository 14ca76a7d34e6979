/*
 * Forwards a string and a count, with the composer and change mask, to one of six entry functions
 * chosen by kind. The targets span the order, profile, wallet and refund screens.
 */
package com.sydetor.customer.ui.screen.order;

// Restart lambda for composables taking a single string; kind selects the target.
public final class ParamContent implements O5.p_2 {
    public final int count;
    public final String name;
    public final int kind;

    /**
     * The constructor takes name before count, the same order every target receives them. kind is
     * not checked, so any value outside 0 to 4 falls to the refund target.
     */
    public ParamContent(String name, int count, int kind) {
        this.kind = kind;
        this.name = name;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int selected = this.kind;
        Y.k_2 composer = (Y.k_2) composerArg;
        int intValue = ((Integer) changed).intValue();
        switch (selected) {
            case 0:
                return OrderDetailComponents.InfoLabel(this.name, this.count, composer, intValue);
            case 1:
                return com.sydetor.customer.ui.screen.profile.ProfileScreenKt.profileTextEntry(this.name, this.count, composer, intValue);
            case 2:
                return com.sydetor.customer.ui.screen.wallet.WalletScreenKt.walletLabelEntry(this.name, this.count, composer, intValue);
            case 3:
                return com.sydetor.customer.ui.screen.wallet.WalletScreenKt.walletValueEntry(this.name, this.count, composer, intValue);
            case 4:
                return com.sydetor.customer.ui.screen.wallet.WalletScreenKt.walletCaptionEntry(this.name, this.count, composer, intValue);
            // This branch covers kind 5 and any other unmatched value, for example 7 or -1.
            default:
                return app.refund.ui.RefundScreen.refundTextEntry(this.name, this.count, composer, intValue);
        }
    }
}

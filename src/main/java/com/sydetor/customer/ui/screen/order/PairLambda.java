/*
 * Stores two actions and an int, then forwards them with the composer and change mask. Kind 0
 * sends them to OrderScreenContent.actionDialogEntry and any other kind to
 * ProfileScreenKt2.premiumLogoutDialogEntry.
 */
package com.sydetor.customer.ui.screen.order;

// Restart lambda for composables taking two actions; kind selects the target.
public final class PairLambda implements O5.p_2 {
    public final O5.a_2 first;
    public final O5.a_2 second;
    public final int index;
    public final int kind;

    public PairLambda(O5.a_2 first, O5.a_2 second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    O5.a_2 firstAction = this.first;
                    O5.a_2 secondAction = this.second;
                    int changedIndex = this.index;
                    // changed is cast to Integer, not Number, so a mask boxed as another numeric
                    // type throws ClassCastException. index reaches the target unchanged as its
                    // third argument.
                    return OrderScreenContent.actionDialogEntry(firstAction, secondAction, changedIndex, (Y.k_2) composer, ((Integer) changed).intValue());
                }
            default:
                {
                    O5.a_2 firstAction = this.first;
                    O5.a_2 secondAction = this.second;
                    int changedIndex = this.index;
                    return com.sydetor.customer.ui.screen.profile.ProfileScreenKt2.premiumLogoutDialogEntry(firstAction, secondAction, changedIndex, (Y.k_2) composer, ((Integer) changed).intValue());
                }
        }
    }
}

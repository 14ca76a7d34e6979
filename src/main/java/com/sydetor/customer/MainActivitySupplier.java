/*
 * Bundles four no-argument callbacks on one MainActivity into a single class: index 0 and 1 run
 * MainNavContent's update-click lambdas, and 2 runs PrivacyGateContent's accept lambda.
 */
package com.sydetor.customer;

// Shared lambda class; the index selects which activity callback runs.
public final class MainActivitySupplier implements O5.a_2 {
    public final int index;
    public final MainActivity activity;

    public MainActivitySupplier(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MainNavContent.onUpdateClicked2$lambda$1$lambda$0(this.activity);
            case 1:
                return MainNavContent.onUpdateClicked2$lambda$3$lambda$2(this.activity);
            case 2:
                return PrivacyGateContent.onPrivacyAccepted4$lambda$1$lambda$0(this.activity);
            // Every other index, including negatives, runs the privacy-declined lambda.
            default:
                return PrivacyGateContent.onPrivacyDeclined3$lambda$1$lambda$0(this.activity);
        }
    }
}

/*
 * Two-argument composable lambda shared by two screens. The first constructor fixes selector 0,
 * and invoke forwards the four captured values to EditProfileScreenKt.renderGenderPickerDialog.
 * The second constructor fixes selector 1 and forwards them to
 * HelpCenterScreenKt.helpCenterScreenEntry. Both paths pass the composer and the integer flags
 * through unchanged.
 */
package com.sydetor.customer.ui.screen.profile;

import app.help.HelpCenterScreenKt;

public final class DispatchingComposableLambda implements O5.p_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final int index;
    public final O5.l_2 stringAction;
    public final O5.a_2 supplier;
    public final int count;

    /**
     * Takes index first and supplier third, while the other constructor reverses these positions.
     * Callers must follow the order of the constructor they use.
     */
    public DispatchingComposableLambda(int index, O5.l_2 stringAction, O5.a_2 supplier, int count) {
        this.selector = 0;
        this.index = index;
        this.stringAction = stringAction;
        this.supplier = supplier;
        this.count = count;
    }

    // Second constructor: selector 1, dispatches to the help center entry
    public DispatchingComposableLambda(O5.a_2 supplier, O5.l_2 stringAction, int index, int count) {
        this.selector = 1;
        this.supplier = supplier;
        this.stringAction = stringAction;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer;
        int i;

        // Only the two constructors set the selector, so it is always 0 or 1, and the default
        // branch runs just for 1.
        switch (selector) {
            case 0:
                composer = (Y.k_2) obj;
                i = ((Number) obj2).intValue();
                return EditProfileScreenKt.renderGenderPickerDialog(index, stringAction, supplier, count, composer, i);
            default:
                composer = (Y.k_2) obj;
                i = ((Number) obj2).intValue();
                return HelpCenterScreenKt.helpCenterScreenEntry(index, stringAction, supplier, count, composer, i);
        }
    }
}

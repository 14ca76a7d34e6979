/*
 * Two-argument callback that takes a composer and an Integer change value. It passes them,
 * together with the captured block, label, onChange and flags, to one of three static content
 * functions chosen by kind.
 */
package com.sydetor.customer.ui.screen.address;

import app.order.ui.DriverAcceptedDialogKt;

public final class AddressBinaryDispatcher implements O5.p_2 {
    public final int kind;
    public final O5.a_2 block;
    public final String label;
    public final O5.l_2 onChange;
    public final int flags;

    /**
     * Fixes kind at 1, so this constructor always reaches the birthday-picker branch.
     */
    public AddressBinaryDispatcher(String str, O5.l_2 function1, O5.a_2 function0, int i) {
        this.kind = 1;
        this.label = str;
        this.onChange = function1;
        this.block = function0;
        this.flags = i;
    }

    public AddressBinaryDispatcher(O5.a_2 function0, String str, O5.l_2 function1, int i, int i2) {
        this.kind = i2;
        this.block = function0;
        this.label = str;
        this.onChange = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        // Unboxing throws NullPointerException when obj2 is null and ClassCastException when it is
        // not an Integer.
        int changed = (Integer) obj2;
        switch (this.kind) {
            case 0:
                return AddressListComposables.showLabeledInput(this.block, this.label, this.onChange, this.flags, composer, changed);
            case 1:
                return com.sydetor.customer.ui.screen.profile.EditProfileScreenKt.renderBirthdayPickerDialog(this.block, this.label, this.onChange, this.flags, composer, changed);
            // Kind 2 and every value other than 0 or 1 reach this branch.
            default:
                return DriverAcceptedDialogKt.confirmButtonContent(this.block, this.label, this.onChange, this.flags, composer, changed);
        }
    }
}

/*
 * Packs the arguments of one of two composable calls into one object so they can be run later with
 * a composer and an int. The kind set by the constructor decides whether invoke forwards them to
 * AddressScreenKt.showAddressCard or to OrderTypeSelectorKt.showPremiumOrderTypeSelector. Both
 * constructors fill the same shared fields, so a field's real type depends on kind: value and
 * extra hold an address and a callback in one case, and two strings in the other.
 */
package com.sydetor.customer.ui.address;

import O5.p_2;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.ui.component.OrderTypeSelectorKt;

public final class AddressComposableLambda implements p_2 {
    // 0: address card, 1: order type selector; the constructor used sets it.
    public final int kind;

    /**
     * Address-card form: the third callback goes into extra and the last two into onSelect and
     * onChange, so case 0 of invoke casts all three back to O5.a_2.
     */
    public AddressComposableLambda(AddressWithContact addressWithContact, androidx.compose.ui.d_2 modifier, O5.a_2 function0, O5.a_2 function02, O5.a_2 function03, boolean z, O5.a_2 function04, O5.a_2 function05, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.value = addressWithContact;
        this.modifier = modifier;
        this.onPrimary = function0;
        this.onSecondary = function02;
        this.extra = function03;
        this.enabled = z;
        this.onSelect = function04;
        this.onChange = function05;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final boolean enabled;
    public final Object extra;
    public final androidx.compose.ui.d_2 modifier;
    public final O5.a_2 onPrimary;
    public final O5.a_2 onSecondary;
    public final Object value;

    /**
     * Order-type-selector form: the two strings go into value and extra, and the two O5.l_2
     * callbacks go into onSelect and onChange, which the default branch of invoke casts back.
     */
    public AddressComposableLambda(String str, String str2, boolean z, O5.l_2 function1, O5.l_2 function12, O5.a_2 function0, O5.a_2 function02, androidx.compose.ui.d_2 modifier, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.value = str;
        this.extra = str2;
        this.enabled = z;
        this.onSelect = function1;
        this.onChange = function12;
        this.onPrimary = function0;
        this.onSecondary = function02;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Declared as D5.d_2 so that both callback shapes fit; the cast in invoke relies on kind
     * matching the constructor that filled the field.
     */
    public final D5.d_2 onChange;
    public final D5.d_2 onSelect;
    /**
     * Both flag fields pass unchanged into the target call, next to the int that invoke receives.
     */
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the selector path; the second constructor sets 1.
        switch (this.kind) {
            case 0: {
                Y.k_2 composer = (Y.k_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return AddressScreenKt.showAddressCard((AddressWithContact) this.value, this.modifier, this.onPrimary, this.onSecondary, (O5.a_2) this.extra, this.enabled, (O5.a_2) this.onSelect, (O5.a_2) this.onChange, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                Y.k_2 composer2 = (Y.k_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return OrderTypeSelectorKt.showPremiumOrderTypeSelector((String) this.value, (String) this.extra, this.enabled, (O5.l_2) this.onSelect, (O5.l_2) this.onChange, this.onPrimary, this.onSecondary, this.modifier, this.changedFlags, this.defaultFlags, composer2, intValue2);
            }
        }
    }
}

/*
 * Defers one of three button composables that share one parameter list: an x0.d_2 value, a label,
 * a click callback, a modifier and two int flags. The caller picks the target through branch, and
 * invoke forwards the stored fields unchanged, followed by the incoming composer and int. Branch 0
 * calls the quick action button of the address selection screen and branch 1 the action button of
 * the address screen. Any other value calls the quick action button of the address picker.
 */
package com.sydetor.customer.ui.screen.address;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import Y.k_2;

import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;

public final class AddressContentLambda implements Function2 {
    public final x0.d_2 modifier;
    public final String label;
    public final Function0 onClick;
    public final androidx.compose.ui.d_2 contentModifier;
    public final int changedBits;
    public final int defaultBits;
    public final int branch;

	/**
	 * branch is taken as given and is not checked, so any value other than 0 or 1 selects the
	 * picker's button.
	 */
	public AddressContentLambda(x0.d_2 modifier, String label, Function0 onClick, androidx.compose.ui.d_2 contentModifier, int changedBits, int defaultBits, int branch) {
        this.branch = branch;
        this.modifier = modifier;
        this.label = label;
        this.onClick = onClick;
        this.contentModifier = contentModifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.branch) {
            case 0:
                // The incoming arguments must be a k_2 and a boxed Integer. The unboxed int goes
                // last, after the stored flags.
                k_2 composer = (k_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changedBits;
                int i2 = this.defaultBits;
                return AddressSelectionScreenKt.showQuickActionButton(this.modifier, this.label, this.onClick, this.contentModifier, i, i2, composer, intValue);
            case 1:
                k_2 composer2 = (k_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.changedBits;
                int i4 = this.defaultBits;
                return AddressScreenKt.renderActionButton(this.modifier, this.label, this.onClick, this.contentModifier, i3, i4, composer2, intValue2);
            default:
                k_2 composer3 = (k_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i5 = this.changedBits;
                int i6 = this.defaultBits;
                return AddressPickerScreenKt.quickActionButtonWithFlags(this.modifier, this.label, this.onClick, this.contentModifier, i5, i6, composer3, intValue3);
        }
	}
}

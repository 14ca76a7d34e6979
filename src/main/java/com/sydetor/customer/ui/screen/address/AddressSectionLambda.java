/*
 * Defers one of three composables that take a label, a click callback, a modifier and two int
 * flags, so the call can be passed around as a function of a composer and an int. The constructor
 * stores branch and the arguments. invoke casts obj to k_2 and obj2 to Integer and forwards
 * everything in the same order. Branch 0 renders the current-location item of the address screen,
 * branch 1 the order-detail error state with an action, and any other value the image preview.
 */
package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.ui.screen.order.OrderDetailComponents;

import app.chat.ImagePreviewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import Y.k_2;

public final class AddressSectionLambda implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final androidx.compose.ui.d_2 modifier;
    public final int changedBits;
    public final int defaultBits;
    public final int branch;

	public AddressSectionLambda(String label, Function0 onClick, androidx.compose.ui.d_2 modifier, int changedBits, int defaultBits, int branch) {
        this.branch = branch;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// branch is not range-checked, so every value above 1 ends in the image preview.
		switch (this.branch) {
            case 0:
                k_2 composer = (k_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.changedBits;
                int i2 = this.defaultBits;
                return AddressScreenKt.renderCurrentLocationItem(this.label, this.onClick, this.modifier, i, i2, composer, intValue);
            case 1:
                k_2 composer2 = (k_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.changedBits;
                int i4 = this.defaultBits;
                return OrderDetailComponents.ErrorStateWithAction(this.label, this.onClick, this.modifier, i3, i4, composer2, intValue2);
            default:
                k_2 composer3 = (k_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i5 = this.changedBits;
                int i6 = this.defaultBits;
                return ImagePreviewKt.showImagePreview(this.label, this.onClick, this.modifier, i5, i6, composer3, intValue3);
        }
	}
}

/*
 * Defers a call to the address selection screen when branch is 0, or to the address screen for any
 * other branch. Both calls take the same route endpoint, address with contact, selection and
 * dismiss callbacks, view model and two ints. invoke casts its arguments to k_2 and Integer and
 * passes them after the stored values.
 */
package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.data.model.AddressWithContact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import Y.k_2;

public final class AddressSelectionLambda implements Function2 {
    public final RouteEndpoint endpoint;
    public final AddressWithContact contact;
    public final Function1 onAddressSelected;
    public final Function0 onDismiss;
    public final AddressSelectionViewModel viewModel;
    /**
     * pageIndex and pageSize are read nowhere here. They go through unchanged as the two ints
     * ahead of the composer.
     */
    public final int pageIndex;
    public final int pageSize;
    public final int branch;

	public AddressSelectionLambda(RouteEndpoint endpoint, AddressWithContact contact, Function1 onAddressSelected, Function0 onDismiss, AddressSelectionViewModel viewModel, int pageIndex, int pageSize, int branch) {
        this.branch = branch;
        this.endpoint = endpoint;
        this.contact = contact;
        this.onAddressSelected = onAddressSelected;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Both branches forward identical argument lists, so changing one screen's signature means
		// updating only that branch.
		switch (this.branch) {
            case 0:
                k_2 composer = (k_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.pageIndex;
                int i2 = this.pageSize;
                return AddressSelectionScreenKt.showAddressSelectionScreen(this.endpoint, this.contact, this.onAddressSelected, this.onDismiss, this.viewModel, i, i2, composer, intValue);
            default:
                k_2 composer2 = (k_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.pageIndex;
                int i4 = this.pageSize;
                return AddressScreenKt.showAddressScreen(this.endpoint, this.contact, this.onAddressSelected, this.onDismiss, this.viewModel, i3, i4, composer2, intValue2);
        }
	}
}

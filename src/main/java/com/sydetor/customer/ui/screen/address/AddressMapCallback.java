/*
 * Forwards one callback argument, together with the stored view model, to a handler chosen by
 * branch. Branches 0 and 1 treat the argument as a permission-result Map, and any other branch
 * treats it as a picked LatLng.
 */
package com.sydetor.customer.ui.screen.address;

import com.baidu.mapapi.model.LatLng;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class AddressMapCallback implements Function1 {
    public final AddressSelectionViewModel viewModel;
    public final int branch;

	public AddressMapCallback(AddressSelectionViewModel viewModel, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
    }

	@Override
	public final Object invoke(Object obj) {
		switch (this.branch) {
            case 0:
                return AddressSelectionScreenKt.onPermissionResult(this.viewModel, (Map) obj);
            case 1:
                return AddressScreenKt.onPermissionResult(this.viewModel, (Map) obj);
            default:
                // The cast here means a Map given to this branch throws ClassCastException.
                return AddressScreenKt.handleMapLocationSelected(this.viewModel, (LatLng) obj);
        }
	}
}

/*
 * Serves as a one-argument function object that fills an A.F_2 argument through one of two static
 * functions, picked by the variant. Both targets get the same six captured values in the same
 * order, followed by the invoke argument. The instance keeps no mutable state of its own.
 */
package com.sydetor.customer.ui.component;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class DispatchCoroutineFunction implements Function1 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final List items;
	public final int selectedIndex;
	public final float itemHeight;
	public final CoroutineScope scope;
	public final A.H_2 listState;
	public final Function1 onSelect;

	public DispatchCoroutineFunction(List items, int selectedIndex, float itemHeight, CoroutineScope scope, A.H_2 listState, Function1 onSelect, int variant) {
		super();
		this.variant = variant;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.itemHeight = itemHeight;
		this.scope = scope;
		this.listState = listState;
		this.onSelect = onSelect;
	}

	@Override
	public final Object invoke(Object scopeArg) {
		int variant = this.variant;
		// The single invoke argument must be an A.F_2; any other type throws ClassCastException
		// before a target runs.
		A.F_2 listScope = (A.F_2) scopeArg;
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.wheelColumnItems(items, selectedIndex, itemHeight, scope, listState, onSelect, listScope);
				break;
			// Variant 0 selects wheelColumnItems; every other value, such as 1 or -1, selects
			// lazyColumnWheelItems.
			default:
				result = DateTimePickers.lazyColumnWheelItems(items, selectedIndex, itemHeight, scope, listState, onSelect, listScope);
		}

		return result;
	}
}

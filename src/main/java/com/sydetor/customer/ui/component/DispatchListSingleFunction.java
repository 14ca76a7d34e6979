/*
 * Serves as a one-argument function object that passes the stored items, selected index and
 * selection callback, followed by the A.F_2 invoke argument, to one of two static functions chosen
 * by the variant.
 */
package com.sydetor.customer.ui.component;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class DispatchListSingleFunction implements Function1 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final List items;
	public final int selectedIndex;
	public final Function1 onSelect;

	/**
	 * The parameter order is selectedIndex, variant, items, onSelect, which differs from the order
	 * in which fields are passed to the targets.
	 */
	public DispatchListSingleFunction(int selectedIndex, int variant, List items, Function1 onSelect) {
		super();
		this.variant = variant;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.onSelect = onSelect;
	}

	@Override
	public final Object invoke(Object scopeArg) {
		int variant = this.variant;
		A.F_2 scope = (A.F_2) scopeArg;
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.dateSelectorItems(items, selectedIndex, onSelect, scope);
				break;
			default:
				// Any variant other than 0 reaches dateSelectorRowItems.
				result = DateTimePickers.dateSelectorRowItems(items, selectedIndex, onSelect, scope);
		}

		return result;
	}
}

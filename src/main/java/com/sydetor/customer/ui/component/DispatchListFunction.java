/*
 * Serves as a one-argument function object that takes an Integer index and passes it, with the
 * captured callback, base value, item list and content, to one of two static functions chosen by
 * the variant. The list is stored as given and never read here.
 */
package com.sydetor.customer.ui.component;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchListFunction implements Function1 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final Function2 callback;
	public final int baseValue;
	public final List items;
	public final z0.a_2 content;

	public DispatchListFunction(Function2 callback, int baseValue, List items, z0.a_2 content, int variant) {
		super();
		this.variant = variant;
		this.callback = callback;
		this.baseValue = baseValue;
		this.items = items;
		this.content = content;
	}

	@Override
	public final Object invoke(Object indexArg) {
		int variant = this.variant;
		// Unboxing fails with NullPointerException on a null argument and with ClassCastException
		// on a non-Integer.
		int index = (Integer) indexArg;
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.wheelTimeItemSelected(callback, baseValue, items, content, index);
				break;
			// Any variant other than 0, not only 1, goes to wheelTimeMinuteSelect.
			default:
				result = DateTimePickers.wheelTimeMinuteSelect(callback, baseValue, items, content, index);
		}

		return result;
	}
}

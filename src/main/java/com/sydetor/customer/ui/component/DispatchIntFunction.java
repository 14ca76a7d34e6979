/*
 * Serves as a one-argument function object that takes an Integer index and hands it, after the
 * captured callback, base value and content, to one of two static functions chosen by the variant.
 * The result is returned unchanged.
 */
package com.sydetor.customer.ui.component;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchIntFunction implements Function1 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final Function2 callback;
	public final int baseValue;
	public final z0.a_2 content;

	public DispatchIntFunction(Function2 callback, int baseValue, z0.a_2 content, int variant) {
		super();
		this.variant = variant;
		this.callback = callback;
		this.baseValue = baseValue;
		this.content = content;
	}

	@Override
	public final Object invoke(Object indexArg) {
		int variant = this.variant;
		// The argument is unboxed directly, so a null index throws NullPointerException and a
		// non-Integer throws ClassCastException.
		int index = (Integer) indexArg;
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.wheelTimeItemClick(callback, baseValue, content, index);
				break;
			// Any variant other than 0 uses wheelTimeHourSelect.
			default:
				result = DateTimePickers.wheelTimeHourSelect(callback, baseValue, content, index);
		}

		return result;
	}
}

/*
 * Serves as a zero-argument function object that calls one of two static functions with a stored
 * completion callback, one-argument callback and string. No variant parameter exists; the order of
 * constructor parameters alone picks the variant. Both targets get the same three values in the
 * same order.
 */
package com.sydetor.customer.ui.component;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.order.ui.DriverAcceptedDialogKt;

public final class DispatchSupplier implements Function0 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final Function0 onDone;
	public final Function1 callback;
	public final String text;

	/**
	 * Taking the parameters as Function0, Function1, String selects variant 1, which calls
	 * DriverAcceptedDialogKt.invokeConfirm.
	 */
	public DispatchSupplier(Function0 onDone, Function1 callback, String text) {
		super();
		this.variant = 1;
		this.onDone = onDone;
		this.callback = callback;
		this.text = text;
	}

	/**
	 * Taking the parameters as String, Function1, Function0 selects variant 0, which calls
	 * OrderTypeSelectorKt.selectScheduledOrderType.
	 */
	public DispatchSupplier(String text, Function1 callback, Function0 onDone) {
		super();
		this.variant = 0;
		this.text = text;
		this.callback = callback;
		this.onDone = onDone;
	}

	@Override
	public final Object invoke() {
		Object result;
		switch (variant) {
			case 0:
				result = OrderTypeSelectorKt.selectScheduledOrderType(onDone, callback, text);
				break;
			// The constructors set only 0 or 1, so this default is reached only by variant 1.
			default:
				result = DriverAcceptedDialogKt.invokeConfirm(onDone, callback, text);
		}

		return result;
	}
}

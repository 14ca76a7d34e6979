/*
 * Serves as a two-argument function object that passes two captured strings and the flags, then
 * the invoke arguments, to one of three static functions chosen by the variant.
 */
package com.sydetor.customer.ui.component;

import kotlin.jvm.functions.Function2;
import app.order.ui.DriverAcceptedDialogKt;
import app.refund.ui.RefundScreen;

public final class DispatchStringPairFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final String firstText;
	public final String secondText;
	public final int flags;

	/**
	 * Flags and variant come before the two strings; for example new DispatchStringPairFunction(f,
	 * 1, a, b) calls RefundScreen.restartInfoItem with a then b.
	 */
	public DispatchStringPairFunction(int flags, int variant, String firstText, String secondText) {
		super();
		this.variant = variant;
		this.firstText = firstText;
		this.secondText = secondText;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int variant = this.variant;
		// A first argument that is not a Y.k_2 throws ClassCastException, and a null second
		// argument throws NullPointerException when unboxed.
		Y.k_2 composer = (Y.k_2) composerArg;
		int changed = (Integer) changedArg;
		Object result;
		switch (variant) {
			case 0:
				result = OrderListComponentsKt.showMiniAddressFlowAt(firstText, secondText, flags, composer, changed);
				break;
			case 1:
				result = RefundScreen.restartInfoItem(firstText, secondText, flags, composer, changed);
				break;
			// Every variant other than 0 and 1 uses driverAvatarContent.
			default:
				result = DriverAcceptedDialogKt.driverAvatarContent(firstText, secondText, flags, composer, changed);
		}

		return result;
	}
}

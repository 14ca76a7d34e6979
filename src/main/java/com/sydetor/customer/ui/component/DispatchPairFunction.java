/*
 * Serves as a two-argument function object that passes a captured string and a zero-argument
 * action, plus the flags and the invoke arguments, to one of seven static functions chosen by the
 * variant. The string is handed over as stored, and the chosen function's result is returned
 * unchanged.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.address.AddressFieldsKt;
import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrackingScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrajectoryScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.refund.ui.PhotoViewerKt;

public final class DispatchPairFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	/**
	 * Passed as the first argument to every target; this class does not check it for null or
	 * empty.
	 */
	public final String message;
	public final Function0 action;
	public final int flags;

	/**
	 * The variant comes last; for example new DispatchPairFunction(m, a, f, 2) calls
	 * ChatListScreenKt.ErrorScreenAt.
	 */
	public DispatchPairFunction(String message, Function0 action, int flags, int variant) {
		super();
		this.variant = variant;
		this.message = message;
		this.action = action;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int variant = this.variant;
		// A first argument that is not a Y.k_2 throws ClassCastException; a null second argument
		// throws NullPointerException on unboxing.
		Y.k_2 composer = (Y.k_2) composerArg;
		int changed = (Integer) changedArg;
		Object result;
		switch (variant) {
			case 0:
				result = OrderTypeSelectorKt.showScheduledTimeCard(message, action, flags, composer, changed);
				break;
			case 1:
				result = AddressFieldsKt.showAddressField(message, action, flags, composer, changed);
				break;
			case 2:
				result = ChatListScreenKt.ErrorScreenAt(message, action, flags, composer, changed);
				break;
			case 3:
				result = CallingDriverScreenKt.errorDialogEntry(message, action, flags, composer, changed);
				break;
			case 4:
				result = TrackingScreenKt.RouteErrorCardEntry(message, action, flags, composer, changed);
				break;
			case 5:
				result = TrajectoryScreenKt.showErrorCard(message, action, flags, composer, changed);
				break;
			// Every variant outside 0 to 5, for example 6 or -1, calls
			// PhotoViewerKt.showErrorView.
			default:
				result = PhotoViewerKt.showErrorView(message, action, flags, composer, changed);
		}

		return result;
	}
}

/*
 * Serves as a two-argument function object that passes one captured Order and the flags, followed
 * by the invoke arguments, to one of ten static functions chosen by the variant. The instance
 * holds no mutable state, and every target receives the same order.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import kotlin.jvm.functions.Function2;
import app.refund.ui.CancelOrderDialogKt;

public final class DispatchOrderPairFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	/**
	 * This reference is stored as given and passed to every target; this class does not check it
	 * for null.
	 */
	public final Order order;
	public final int flags;

	/**
	 * Parameters come as order, flags, variant; for example variant 6 calls
	 * OrderDetailComponents.OrderTimeline2.
	 */
	public DispatchOrderPairFunction(Order order, int flags, int variant) {
		super();
		this.variant = variant;
		this.order = order;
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
				result = OrderListComponentsKt.showStatusIndicatorAt(order, flags, composer, changed);
				break;
			case 1:
				result = OrderListComponentsKt.showMiniStatusBadgeAt(order, flags, composer, changed);
				break;
			case 2:
				result = OrderDetailScreenKt.OrderInfoCardContent(order, flags, composer, changed);
				break;
			case 3:
				result = OrderDetailScreenKt.AddressCardContent(order, flags, composer, changed);
				break;
			case 4:
				result = OrderDetailComponents.modernCargoCard(order, flags, composer, changed);
				break;
			case 5:
				result = OrderDetailComponents.ModernAddressCardLambda(order, flags, composer, changed);
				break;
			case 6:
				result = OrderDetailComponents.OrderTimeline2(order, flags, composer, changed);
				break;
			case 7:
				result = OrderDetailComponents.orderTimeline(order, flags, composer, changed);
				break;
			case 8:
				result = CancelOrderDialogKt.invokeUnpaidCancelContent(order, flags, composer, changed);
				break;
			// Every variant outside 0 to 8, including 9 and any larger or negative value, calls
			// invokeRefundNotice.
			default:
				result = CancelOrderDialogKt.invokeRefundNotice(order, flags, composer, changed);
		}

		return result;
	}
}

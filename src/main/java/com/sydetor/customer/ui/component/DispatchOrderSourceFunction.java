/*
 * Serves as a two-argument function object that passes a captured Order, a zero-argument action
 * and the flags, then the invoke arguments, to one of five static functions chosen by the variant.
 * The order and the action always go to the target together in that order.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchOrderSourceFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final Order order;
	public final Function0 action;
	public final int flags;

	/**
	 * The variant comes last; for example new DispatchOrderSourceFunction(o, a, f, 1) routes to
	 * HomeScreenKt.bridgeOrderItem.
	 */
	public DispatchOrderSourceFunction(Order order, Function0 action, int flags, int variant) {
		super();
		this.variant = variant;
		this.order = order;
		this.action = action;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int variant = this.variant;
		// A first argument that is not a Y.k_2 throws ClassCastException; a null second argument
		// throws NullPointerException when unboxed.
		Y.k_2 composer = (Y.k_2) composerArg;
		int changed = (Integer) changedArg;
		Object result;
		switch (variant) {
			case 0:
				result = OrderListComponentsKt.showCompactOrderItemAt(order, action, flags, composer, changed);
				break;
			case 1:
				result = HomeScreenKt.bridgeOrderItem(order, action, flags, composer, changed);
				break;
			case 2:
				result = OrderDetailComponents.orderStatusHeader(order, action, flags, composer, changed);
				break;
			case 3:
				result = OrderDetailComponents.BottomActionsLambda(order, action, flags, composer, changed);
				break;
			// Any variant other than 0 to 3 uses modernPriceCard.
			default:
				result = OrderDetailComponents.modernPriceCard(order, action, flags, composer, changed);
		}

		return result;
	}
}

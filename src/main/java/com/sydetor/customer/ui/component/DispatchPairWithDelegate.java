/*
 * Serves as a two-argument function object that passes two stored ints, a delegate and the flags,
 * followed by the invoke arguments, to one of three static functions chosen by the variant. Each
 * constructor fixes the delegate's kind, and the invoke cast must match it.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchPairWithDelegate implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	public final int first;
	public final int second;
	// A Function2 for variants 0 and 1, a Function0 for variant 2.
	public final Function delegate;
	public final int flags;

	/**
	 * With this constructor the variant must be 0 or 1, because any other value reaches the
	 * default case, which casts the Function2 delegate to Function0.
	 */
	public DispatchPairWithDelegate(int first, int second, Function2 delegate, int flags, int variant) {
		super();
		this.variant = variant;
		this.first = first;
		this.second = second;
		this.delegate = delegate;
		this.flags = flags;
	}

	/**
	 * This constructor fixes variant 2. Its parameter order of first, delegate, second matches the
	 * order used by bridgeStatsSection.
	 */
	public DispatchPairWithDelegate(int first, Function0 delegate, int second, int flags) {
		super();
		this.variant = 2;
		this.first = first;
		this.delegate = delegate;
		this.second = second;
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
				result = DeliveryTimeSelectorKt.showWheelTimePicker(first, second, (Function2) delegate, flags, composer, changed);
				break;
			case 1:
				result = DateTimePickers.wheelTimePickerEntry(first, second, (Function2) delegate, flags, composer, changed);
				break;
			default:
				// Here the delegate sits between first and second, unlike variants 0 and 1 where
				// it follows both ints.
				result = HomeScreenKt.bridgeStatsSection(first, (Function0) delegate, second, flags, composer, changed);
		}

		return result;
	}
}

/*
 * Serves as a two-argument function object that forwards each call to one of thirteen static
 * functions, picked by the variant fixed at construction. Every call passes the stored action and
 * flags, then the two invoke arguments cast to Y.k_2 and Integer, and returns the chosen
 * function's result unchanged. All fields are final, so one instance can be invoked any number of
 * times with the same captured values.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.auth.ForgotPasswordScreenKt;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.refund.ui.PrivacyDialogs;

public final class DispatchAddressPairFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	/**
	 * Zero-argument callback passed unchanged as the first argument to every target.
	 */
	public final Function0 action;
	/**
	 * Passed through to every target between the action and the invoke arguments; this class never
	 * reads or changes it.
	 */
	public final int flags;

	/**
	 * Parameters arrive as flags, variant, action, which is not the field order, so the variant
	 * must go second; for example new DispatchAddressPairFunction(f, 6, a) routes to
	 * OrderDetailComponents.topBarAction.
	 */
	public DispatchAddressPairFunction(int flags, int variant, Function0 action) {
		super();
		this.variant = variant;
		this.action = action;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int variant = this.variant;
		// A first argument of another type throws ClassCastException here, and a null second
		// argument throws NullPointerException when it is unboxed on the next line.
		Y.k_2 composer = (Y.k_2) composerArg;
		int changed = (Integer) changedArg;
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.dialogHeader(action, flags, composer, changed);
				break;
			case 1:
				result = DateTimePickers.pickerHeaderEntry(action, flags, composer, changed);
				break;
			case 2:
				result = OrderListComponentsKt.showEmptyOrdersContentAt(action, flags, composer, changed);
				break;
			case 3:
				result = ForgotPasswordScreenKt.restartPasswordResetSuccessDialog(action, flags, composer, changed);
				break;
			case 4:
				result = HomeScreenKt.bridgeQuickShippingSection(action, flags, composer, changed);
				break;
			case 5:
				result = OrderDetailScreenKt.photoAndExceptionCard(action, flags, composer, changed);
				break;
			case 6:
				result = OrderDetailComponents.topBarAction(action, flags, composer, changed);
				break;
			case 7:
				result = PaymentScreenKt.paymentTopBarContent(action, flags, composer, changed);
				break;
			case 8:
				result = SettingsScreenKt.logoutButtonAt(action, flags, composer, changed);
				break;
			case 9:
				result = WalletScreenKt.transactionHeaderSection(action, flags, composer, changed);
				break;
			case 10:
				result = PrivacyDialogs.dataSecurityViewer(action, flags, composer, changed);
				break;
			case 11:
				result = PrivacyDialogs.privacyPolicyViewer(action, flags, composer, changed);
				break;
			// Every variant outside 0 to 11 lands here, including negatives and 12 or more, so an
			// unexpected value opens userAgreementViewer instead of failing.
			default:
				result = PrivacyDialogs.userAgreementViewer(action, flags, composer, changed);
		}

		return result;
	}
}

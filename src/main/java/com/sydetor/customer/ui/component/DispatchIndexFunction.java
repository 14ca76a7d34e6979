/*
 * Serves as a two-argument function object that calls one of twenty static functions chosen by the
 * variant, passing only the stored flags plus the two invoke arguments. Because no other values
 * are captured, these targets need nothing beyond the flags and the invoke arguments. The result
 * of the chosen function is returned unchanged, and the instance holds no mutable state.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import kotlin.jvm.functions.Function2;
import app.navigation2.MainScreenKt;
import app.refund.ui.CancelOrderDialogKt;
import app.refund.ui.PhotoViewerKt;
import app.refund.ui.RefundScreens;

public final class DispatchIndexFunction implements Function2 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	/**
	 * The only value passed through besides the invoke arguments; this class does not inspect it.
	 */
	public final int flags;

	/**
	 * Flags comes first and variant second, so new DispatchIndexFunction(0, 4) calls
	 * ChatListScreenKt.LoadingScreenAt with flags 0.
	 */
	public DispatchIndexFunction(int flags, int variant) {
		super();
		this.variant = variant;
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
				result = OrderListComponentsKt.showBackgroundDecorationAt(flags, composer, changed);
				break;
			case 1:
				result = TopBarsKt.simpleTopBar(flags, composer, changed);
				break;
			case 2:
				result = TopBarsKt.elegantTopBar(flags, composer, changed);
				break;
			case 3:
				result = TopBarsKt.minimalTopBar(flags, composer, changed);
				break;
			case 4:
				result = ChatListScreenKt.LoadingScreenAt(flags, composer, changed);
				break;
			case 5:
				result = ChatListScreenKt.EmptyScreenAt(flags, composer, changed);
				break;
			case 6:
				result = CallingDriverScreenKt.pulseAnimationEntry(flags, composer, changed);
				break;
			case 7:
				result = ShipmentScreenKt.createShipmentScreenPreview(flags, composer, changed);
				break;
			case 8:
				result = ShipmentScreenKt.postpaidSelectionDialogPreview(flags, composer, changed);
				break;
			case 9:
				result = ShipmentScreenKt.orderCreatedSuccessDialogPreview(flags, composer, changed);
				break;
			case 10:
				result = WalletScreenKt.emptyTransactionState(flags, composer, changed);
				break;
			case 11:
				result = CancelOrderDialogKt.invokeWarningIcon(flags, composer, changed);
				break;
			case 12:
				result = CancelOrderDialogKt.invokeFinalConfirm(flags, composer, changed);
				break;
			case 13:
				result = CancelOrderDialogKt.invokeRefundTimeline(flags, composer, changed);
				break;
			case 14:
				result = CancelOrderDialogKt.invokeRefundProcess(flags, composer, changed);
				break;
			case 15:
				result = PhotoViewerKt.renderEmptyPhotosView(flags, composer, changed);
				break;
			case 16:
				result = RefundScreens.showImportantNotice(flags, composer, changed);
				break;
			case 17:
				result = RefundScreens.showAnimatedSuccessIcon(flags, composer, changed);
				break;
			case 18:
				result = RefundScreens.showRefundProgressPreview(flags, composer, changed);
				break;
			// Every variant outside 0 to 18, for example 19 or -1, ends up in
			// MainScreenKt.MainScreen.
			default:
				result = MainScreenKt.MainScreen(flags, composer, changed);
		}

		return result;
	}
}

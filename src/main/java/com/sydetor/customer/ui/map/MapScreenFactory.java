/*
 * One Function0 reused for zero-argument callbacks in the forgot-password, address, order,
 * payment-cancel, settings and chat screens. Each instance fixes a caseIndex plus one Function1
 * and one p0_2 value. invoke forwards both values unchanged to the target chosen by the index and
 * returns that target's result.
 */
package com.sydetor.customer.ui.map;

import Y.p0_2;

import app.chat.ChatInputBarCardContent;

import com.sydetor.customer.ui.screen.address.AddressAnimatedContent;
import com.sydetor.customer.ui.screen.order.AmountSelectorCard;
import com.sydetor.customer.ui.screen.order.OrderDetailContentLambda;
import com.sydetor.customer.ui.screen.payment.CancelDialogContent;
import com.sydetor.customer.ui.screen.settings.PhoneVisibilityDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda class: caseIndex selects which captured call runs.
public final class MapScreenFactory implements Function0 {
	/**
	 * Branches 0 to 5 each pick a target; every other value, negatives included, runs
	 * ChatInputBarCardContent.sendIfNotBlank.
	 */
	public final int caseIndex;
	public final Function1 argument;
	public final p0_2 composer;

	/**
	 * Here caseIndex comes last, unlike in MapLambdaDispatcher, so new MapScreenFactory(f, s, 4)
	 * runs CancelDialogContent.cancelAction(f, s).
	 */
	public MapScreenFactory(Function1 argument, p0_2 composer, int caseIndex) {
		this.caseIndex = caseIndex;
		this.argument = argument;
		this.composer = composer;
	}

	@Override
	public final Object invoke() {
		switch (this.caseIndex) {
			case 0:
				return ForgotPasswordStep.invokeWithState(this.argument, this.composer);
			case 1:
				return AddressAnimatedContent.setFlagFalseAndClear(this.argument, this.composer);
			case 2:
				return OrderDetailContentLambda.requestFeeCharge(this.argument, this.composer);
			case 3:
				return AmountSelectorCard.notifyAmountSelected(this.argument, this.composer);
			case 4:
				return CancelDialogContent.cancelAction(this.argument, this.composer);
			case 5:
				return PhoneVisibilityDialog.invokeDialogOptionClick(this.argument, this.composer);
			default:
				return ChatInputBarCardContent.sendIfNotBlank(this.argument, this.composer);
		}
	}
}

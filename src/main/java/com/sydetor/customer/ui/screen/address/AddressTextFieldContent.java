/*
 * Content lambda for the address text field that shows a clear button, wired to onAction, when
 * text is non-empty.
 */
package com.sydetor.customer.ui.screen.address;

import V.T2_2;

import Y.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddressTextFieldContent implements Function2 {
    public final String text;
    public final Function0<Unit> onAction;

    public AddressTextFieldContent(String text, Function0<Unit> onAction) {
        this.text = text;
        this.onAction = onAction;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // When the low two bits of the int argument equal 2 and composer.v() returns true, only
        // composer.x() runs and no button is emitted. Otherwise the text length decides. Empty
        // text emits nothing and still returns Unit.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else if (this.text.length() > 0) {
            // The clear button is only shown once some text has been entered.
            g0.a_2 composableLambda = AddressSearchComposables.clearButton;
            T2_2.a(this.onAction, null, false, null, composableLambda, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}

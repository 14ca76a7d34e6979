/*
 * Turns a one-argument address callback into a no-argument action: invoke hands the stored address
 * to the callback and returns Unit, ignoring whatever the callback itself returns.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.sydetor.customer.data.model.AddressWithContact;

public final class InvokeWithAddressAction
implements Function0 {
    public final Function1<AddressWithContact, Unit> callback;
    public final AddressWithContact address;

    public InvokeWithAddressAction(Function1<? super AddressWithContact, Unit> callback, AddressWithContact address) {
        // The cast only narrows the wildcard type; a callback accepting any supertype of
        // AddressWithContact can still take the stored address.
        this.callback = (Function1<AddressWithContact, Unit>) callback;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.address);
        return Unit.INSTANCE;
    }
}

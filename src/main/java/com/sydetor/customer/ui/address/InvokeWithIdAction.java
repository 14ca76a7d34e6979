/*
 * Defers a call to callback with the captured address's id, read when invoke runs rather than when
 * the action is built; the callback's result is discarded and Unit returned.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.sydetor.customer.data.model.AddressWithContact;

public final class InvokeWithIdAction
implements Function0 {
    public final Function1<Long, Unit> callback;
    public final AddressWithContact address;

    public InvokeWithIdAction(Function1<? super Long, Unit> callback, AddressWithContact address) {
        this.callback = (Function1<Long, Unit>) callback;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        Long id = this.address.getId();
        this.callback.invoke(id);
        return Unit.INSTANCE;
    }
}

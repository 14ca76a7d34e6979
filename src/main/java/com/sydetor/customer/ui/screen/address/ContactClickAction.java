/*
 * Zero-argument action that forwards the captured AddressWithContact to onSelect. Each call
 * forwards the same contact again.
 */
package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.data.model.AddressWithContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click action that hands the captured contact to onSelect; invoke() always returns Unit.INSTANCE.
 */
public final class ContactClickAction implements Function0<Unit> {
    public final Function1<AddressWithContact, Unit> onSelect;
    public final AddressWithContact contact;

    public ContactClickAction(Function1<? super AddressWithContact, Unit> onSelect, AddressWithContact contact) {
        // The cast drops the wildcard so invoke can pass contact. It holds because a callback that
        // accepts any supertype also accepts an AddressWithContact.
        this.onSelect = (Function1<AddressWithContact, Unit>) onSelect;
        this.contact = contact;
    }

    @Override
    public final Unit invoke() {
        onSelect.invoke(contact);
        return Unit.INSTANCE;
    }
}

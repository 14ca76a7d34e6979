package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.data.model.AddressWithContact;

/**
 * Click action that hands the captured contact to onSelect; invoke() always returns D5.E_2.a.
 */
public final class ContactClickAction implements O5.a_2 {
    public final O5.l_2<AddressWithContact, D5.E_2> onSelect;
    public final AddressWithContact contact;

    public ContactClickAction(O5.l_2<? super AddressWithContact, D5.E_2> onSelect, AddressWithContact contact) {
        // Unchecked cast; invoke only ever passes an AddressWithContact.
        this.onSelect = (O5.l_2<AddressWithContact, D5.E_2>) onSelect;
        this.contact = contact;
    }

    @Override
    public final Object invoke() {
        onSelect.invoke(contact);
        return D5.E_2.a;
    }
}

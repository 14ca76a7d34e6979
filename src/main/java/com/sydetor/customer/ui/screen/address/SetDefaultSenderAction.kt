package com.sydetor.customer.ui.screen.address

import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.address.AddressViewModel

class SetDefaultSenderAction(
    private val feedback: z0.a_2,
    private val contact: AddressWithContact,
    private val model: AddressViewModel,
) : () -> Unit {
    /**
     * Changes no local state; the id goes only to the view model.
     */
    override fun invoke() {
        feedback.a(z0.d_2.a())
        model.setDefaultSenderAddress(contact.id)
    }
}

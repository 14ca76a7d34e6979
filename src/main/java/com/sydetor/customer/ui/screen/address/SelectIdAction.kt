package com.sydetor.customer.ui.screen.address

import com.sydetor.customer.data.model.AddressWithContact

class SelectIdAction(
    private val feedback: z0.a_2,
    private val contact: AddressWithContact,
    private val onSelect: (Long?) -> Unit,
) : () -> Unit {
    /**
     * Stores no selection itself; the id goes only to onSelect.
     */
    override fun invoke() {
        feedback.a(z0.d_2.a())
        onSelect(contact.id)
    }
}

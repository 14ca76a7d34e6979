package com.sydetor.customer.ui.screen.address

import com.sydetor.customer.data.model.AddressWithContact
import androidx.compose.runtime.MutableState

class SelectContactAction(
    private val feedback: z0.a_2,
    private val contact: AddressWithContact,
    private val onSelect: ((AddressWithContact) -> Unit)?,
    private val selectedId: MutableState<Long?>,
) : () -> Unit {
    /**
     * Stores the id before calling onSelect; a null onSelect still updates the selection.
     */
    override fun invoke() {
        feedback.a(z0.d_2.a())
        writeSelectedId(selectedId, contact.id)
        onSelect?.invoke(contact)
    }
}

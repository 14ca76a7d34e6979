package com.sydetor.customer.ui.screen.address

import com.sydetor.customer.data.model.AddressWithContact
import androidx.compose.runtime.MutableState

class ResetSelectionAction(
    private val feedback: z0.a_2,
    private val contact: AddressWithContact,
    private val selected: MutableState<AddressWithContact?>,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Stores this contact as selected, then sets flag to false, on every call.
     */
    override fun invoke() {
        feedback.a(z0.d_2.a())
        setSelectedContact(selected, contact)
        setFlagFalse(flag)
    }
}

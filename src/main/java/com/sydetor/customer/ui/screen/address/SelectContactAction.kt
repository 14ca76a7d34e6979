/*
 * Click handler for an address card. It plays long-press haptics, writes the contact's id into the
 * shared selectedId holder that drives the card's border, and then passes the contact to onSelect
 * if one was given. With a null onSelect, only the highlight changes.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sydetor.customer.data.model.AddressWithContact
import androidx.compose.runtime.MutableState

class SelectContactAction(
    private val feedback: HapticFeedback,
    private val contact: AddressWithContact,
    private val onSelect: ((AddressWithContact) -> Unit)?,
    private val selectedId: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        selectedId.value = contact.id
        onSelect?.invoke(contact)
    }
}

/*
 * Click handler for the edit button: it plays long-press haptics, then passes the contact's id to
 * onSelect. Unlike SelectContactAction, it touches no shared state.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sydetor.customer.data.model.AddressWithContact

class SelectIdAction(
    private val feedback: HapticFeedback,
    private val contact: AddressWithContact,
    private val onSelect: (Long?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        onSelect(contact.id)
    }
}

/*
 * Click handler that plays long-press haptics and asks AddressViewModel to make this contact's id
 * the default sender address. The list hides this card's set-default button once the item reports
 * isDefault.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.address.AddressViewModel

class SetDefaultSenderAction(
    private val feedback: HapticFeedback,
    private val contact: AddressWithContact,
    private val model: AddressViewModel,
) : () -> Unit {
    override fun invoke() {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        model.setDefaultSenderAddress(contact.id)
    }
}

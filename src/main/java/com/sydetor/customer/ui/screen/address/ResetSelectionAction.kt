/*
 * Click handler that plays long-press haptics, stores its contact in the shared selected holder
 * and then sets flag to false. Whoever observes those two states decides what happens next, for
 * example confirming a delete.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sydetor.customer.data.model.AddressWithContact
import androidx.compose.runtime.MutableState

class ResetSelectionAction(
    private val feedback: HapticFeedback,
    private val contact: AddressWithContact,
    private val selected: MutableState<AddressWithContact?>,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        selected.value = contact
        flag.value = false
    }
}

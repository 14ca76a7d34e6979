/*
 * Click handler for one address suggestion. It tells the view model which suggestion was selected,
 * then hides the software keyboard when a controller is present.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sydetor.customer.data.model.AddressSuggestion

internal class SuggestionClickAction(
    private val model: AddressSelectionViewModel,
    private val suggestion: AddressSuggestion,
    private val keyboard: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        model.onSuggestionSelected(suggestion)
        keyboard?.hide()
    }
}

/*
 * Supplies the lazy-list item content for address suggestions, building one SearchResultItem per
 * index with a remembered click handler.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sydetor.customer.data.model.AddressSuggestion

internal class SuggestionItemContent(
    private val suggestions: List<AddressSuggestion>,
    private val model: AddressSelectionViewModel,
    private val keyboard: SoftwareKeyboardController?

) {
    @Composable
    fun LazyItemScope.suggestionItem(index: Int) {
        // index must lie within suggestions, otherwise this throws.
        val suggestion = suggestions[index]
        // Keyed on model, suggestion and keyboard, so a new handler is built only when one of them
        // changes.
        val onclick = remember(model, suggestion, keyboard) {
            SuggestionClickAction(model, suggestion, keyboard)
        }
        SearchResultItem(suggestion, null, onclick)
    }

}

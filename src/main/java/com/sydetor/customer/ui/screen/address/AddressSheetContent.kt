/*
 * Chooses the body of the address sheet from the current search query. An empty query shows the
 * saved address book, and a non-empty one shows matching suggestions. Picking an address-book item
 * or a suggestion hands it to the view model and then sets dialogShown to true. That is the flag
 * SearchCloseEffect checks before it moves the screen back to FORM mode.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

class AddressSheetContent(
    private val keyboard: SoftwareKeyboardController?,
    private val model: AddressSelectionViewModel,
    private val uiState: State<AddressSelectionUiState>,
    private val modeState: MutableState<AddressFormMode>,
    private val dialogShown: MutableState<Boolean>,
    private val suggestionsShown: MutableState<Boolean>,
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val query = getUiState(uiState).searchQuery
        // If the query is non-empty but there are no suggestions, neither branch runs and the
        // sheet draws nothing.
        if (query.isEmpty()) {
            val state = getUiState(uiState)
            val addressBook = getUiState(uiState).addressBookItems
            val location = getUiState(uiState).currentLocation
            AddressBookContent(
                uiState = state,
                addressBook = addressBook,
                userLocation = location,
                onNavigateBack = {
                    setViewMode(modeState, AddressFormMode.FORM); keyboard?.hide()
                },
                onAddressSelected = {
                },
                onRequestLocation = {
                },
                onItemClick = {
                    model.onAddressBookItemSelected(it)
                    setFlagState(dialogShown, true)
                }
            )
        } else if (getUiState(uiState).searchSuggestions.isNotEmpty()) {

            val suggestions = getUiState(uiState).searchSuggestions
            val location = getUiState(uiState).currentLocation
            // On a tap, the suggestion list is hidden before the model handles the choice, and the
            // dialog flag is raised last.
            SearchResultsList(
                suggestions = suggestions,
                userLocation = location,
                onSuggestionClick = { suggestion ->
                    setSuggestionsShown(suggestionsShown, false)
                    model.onSuggestionSelected(suggestion)
                    setFlagState(dialogShown, true)
                })
        }
    }
}

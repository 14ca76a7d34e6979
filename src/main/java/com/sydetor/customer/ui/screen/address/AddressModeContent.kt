/*
 * Renders the top of the address screen for whichever AddressFormMode the surrounding
 * AnimatedContent passes in. The class takes the view model, keyboard, focus requester, route and
 * shared state when it is built. Its invoke is an extension on AnimatedContentScope, so it can
 * only run as the content of an AnimatedContent block. Mode changes are written to the shared
 * modeState rather than returned to the caller.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

class AddressModeContent(
    private val onBack: () -> Unit,
    private val model: AddressSelectionViewModel,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusRequester,
    private val route: RouteEndpoint,
    private val uiState: State<AddressSelectionUiState>,
    private val modeState: MutableState<AddressFormMode>
) {
    @Composable
    operator fun AnimatedContentScope.invoke(mode: AddressFormMode) {
        // FORM shows the top action bar, whose action requests the current location and switches to SEARCH; SEARCH shows
        // the search bar bound to the query held in uiState.
        when (mode) {
            // The location request is sent before the switch to SEARCH, so the fetch is already
            // running when the search bar appears.
            AddressFormMode.FORM -> TopActionBar(onBack = onBack, onSearchClick = {
                model.requestCurrentLocation()
                setViewMode(modeState, AddressFormMode.SEARCH)
            })
            AddressFormMode.SEARCH -> {
                val query = getUiState(uiState).searchQuery

                // Backing out of search writes FORM first, then clears the query in the model and
                // hides the keyboard when a controller is present.
                SearchBar(
                    query = query,
                    onQueryChange = model::onSearchQueryChanged,
                    onClear = model::clearSearch,
                    onBack = {
                        setViewMode(modeState, AddressFormMode.FORM)
                        model.clearSearch()
                        keyboard?.hide()
                    },
                    focusRequester = focusManager,
                    addressType = route
                )
            }
        }
    }

}

/*
 * Function object that forwards each search query string to the view model's onSearchQueryChanged.
 */
package com.sydetor.customer.ui.screen.address

internal class SearchQueryChangedRef2(
    private val model: AddressSelectionViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        model.onSearchQueryChanged(query)
    }

}

/*
 * Forwards every search-box text change directly, with no filtering or delay, to the view model's
 * onSearchQueryChanged.
 */
package com.sydetor.customer.ui.screen.address

// 搜索框输入变化
internal class SearchQueryChangedRef(private val receiver: AddressSelectionViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        receiver.onSearchQueryChanged(query)
    }
}

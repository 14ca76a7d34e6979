/*
 * Waits 300 ms, then asks the view model for address suggestions matching the query given at
 * construction.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log
import kotlinx.coroutines.delay

/**
 * 300ms 去抖后触发搜索。
 */
class DebouncedAddressSearchCoroutine(
    private val model: AddressSelectionViewModel,
    private val query: String,
) {
    suspend fun run() {
        delay(300L)
        Log.d("AddressSelectionVM", "执行地址搜索: '$query'")
        model.searchAddressSuggestions(query)
    }
}

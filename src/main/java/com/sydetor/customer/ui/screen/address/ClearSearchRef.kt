/*
 * Wraps the view model's clearSearch as a plain () -> Unit object.
 */
package com.sydetor.customer.ui.screen.address

internal class ClearSearchRef(private val receiver: AddressSelectionViewModel) : () -> Unit {
    override fun invoke() {
        receiver.clearSearch()
    }
}

/*
 * Wraps the view model's clearSearch as a no-argument function object.
 */
package com.sydetor.customer.ui.screen.address

internal class ClearSearchRef2(
    private val model: AddressSelectionViewModel
) : () -> Unit {
    override fun invoke() {
        model.clearSearch()
    }

}

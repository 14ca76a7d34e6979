/*
 * Function object that calls the view model's requestCurrentLocation when invoked.
 */
package com.sydetor.customer.ui.screen.address

internal class RequestLocationRef(
    private val model: AddressSelectionViewModel
) : () -> Unit {
    override fun invoke() {
        model.requestCurrentLocation()
    }

}

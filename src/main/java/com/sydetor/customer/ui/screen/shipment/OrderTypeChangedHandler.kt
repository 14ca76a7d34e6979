/*
 * Function object that forwards each order type string to the view model's onOrderTypeChanged.
 */
package com.sydetor.customer.ui.screen.shipment

data class OrderTypeChangedHandler(
    private val viewModel: CreateShipmentViewModel,
) : (String) -> Unit {
    override fun invoke(orderType: String) {
        viewModel.onOrderTypeChanged(orderType)
    }
}

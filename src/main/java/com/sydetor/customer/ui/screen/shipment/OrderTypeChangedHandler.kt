package com.sydetor.customer.ui.screen.shipment

/**
 * As a data class, handlers over the same view model compare equal.
 */
data class OrderTypeChangedHandler(
    private val viewModel: CreateShipmentViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onOrderTypeChanged(p1)
    }
}

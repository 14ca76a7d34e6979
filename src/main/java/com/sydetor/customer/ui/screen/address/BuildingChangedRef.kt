/*
 * Adapts the view model's onBuildingChanged into a reusable (String) -> Unit object.
 */
package com.sydetor.customer.ui.screen.address

internal class BuildingChangedRef(private val receiver: AddressSelectionViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.onBuildingChanged(value)
    }
}

/*
 * Passes the checkbox state unchanged to onSaveToAddressBookChanged, as a (Boolean) -> Unit
 * object.
 */
package com.sydetor.customer.ui.screen.address

internal class SaveToAddressBookChangedRef(private val receiver: AddressSelectionViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        receiver.onSaveToAddressBookChanged(checked)
    }
}

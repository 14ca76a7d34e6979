/*
 * Forwards each contact-phone edit to the view model as a (String) -> Unit object.
 */
package com.sydetor.customer.ui.screen.address

internal class ContactPhoneChangedRef(private val receiver: AddressSelectionViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.onContactPhoneChanged(value)
    }
}

/*
 * Forwards each contact-name edit to the view model as a (String) -> Unit object.
 */
package com.sydetor.customer.ui.screen.address

internal class ContactNameChangedRef(private val receiver: AddressSelectionViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.onContactNameChanged(value)
    }
}

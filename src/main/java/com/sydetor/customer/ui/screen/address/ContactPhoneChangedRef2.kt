/*
 * Function object that forwards each typed phone string to the view model's onContactPhoneChanged.
 */
package com.sydetor.customer.ui.screen.address

internal class ContactPhoneChangedRef2(
    private val model: AddressSelectionViewModel
) : (String) -> Unit {
    override fun invoke(phone: String) {
        model.onContactPhoneChanged(phone)
    }

}

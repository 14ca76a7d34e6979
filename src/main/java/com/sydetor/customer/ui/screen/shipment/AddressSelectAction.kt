/*
 * A zero-argument click handler that logs the chosen address under a debug tag, then passes the
 * bound contact to onSelect.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log

import com.sydetor.customer.data.model.AddressWithContact

/**
 * 选择地址回调封装类
 */
internal class AddressSelectAction(
    private val onSelect: (AddressWithContact) -> Unit,
    private val contact: AddressWithContact
) : Function0<Unit> {
    override operator fun invoke() {
        Log.d(
            "AddressBookSection",
            "选择地址: " + contact.address
        )
        onSelect(contact)
    }
}

/*
 * Describes one address on an order, tagged with its type and carrying coordinates, contact
 * details and optional remarks; the companion factory builds one from an AddressWithContact.
 */
package com.sydetor.customer.data.model

/**
 * A contact phone is required, while the contact name and remarks may be null.
 */
data class OrderAddress(
    val type: OrderAddressType,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val contactName: String? = null,
    val contactPhone: String,
    val remarks: String? = null
) {
    companion object {
        /**
         * Copies the address, coordinates and contact fields unchanged from the source; only type
         * and remarks come from the caller, and remarks defaults to null.
         */
        fun fromAddressWithContact(
            addressWithContact: AddressWithContact,
            type: OrderAddressType,
            remarks: String? = null
        ): OrderAddress {
            return OrderAddress(
                type = type,
                address = addressWithContact.address,
                latitude = addressWithContact.latitude,
                longitude = addressWithContact.longitude,
                contactName = addressWithContact.contactName,
                contactPhone = addressWithContact.contactPhone,
                remarks = remarks
            )
        }
    }
}

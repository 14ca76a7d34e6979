package app.api

import com.sydetor.customer.data.model.AddressWithContact

/**
 * Saves a picked place with its contact to the address book; true when it was stored.
 */
suspend fun AddressService.addAddressToBook(
    address: String,
    label: String?,
    latitude: Double,
    longitude: Double,
    contactName: String?,
    contactPhone: String
): Boolean = saveAddressToBook(
    AddressWithContact(
        address = address,
        latitude = latitude,
        longitude = longitude,
        contactName = contactName,
        contactPhone = contactPhone,
        label = label
    )
) > 0

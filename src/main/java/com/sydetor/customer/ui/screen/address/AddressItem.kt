/*
 * Adds a current-location row to a lazy list. Tapping it hands the caller a new address built from
 * the resolved address text and the given coordinates, with no label, an empty contact phone and
 * not marked default.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.lazy.LazyListScope
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressWithContact

internal fun LazyListScope.showCurrentLocationItem(
    address: AddressSelectionUiState,
    location: LatLng,
    onSelected: (AddressWithContact) -> Unit
) {
    item {
        // currentLocationAddress must be non-null both when the item is composed and when it is
        // clicked, because both reads use !! and would throw otherwise.
        CurrentLocationItem(address.currentLocationAddress!!, onClick = {
            // Turns the current location into a new, unsaved address
            onSelected(
                AddressWithContact(
                    id = 0L,
                    address = address.currentLocationAddress!!,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    label = null,
                    contactPhone = "",
                    isDefault = false
                )
            )
        })
    }
}

/*
 * Fills the destination part of the shipment form from a saved contact address. It tries to
 * geocode the address and falls back to a shortened text when parsing throws or returns nothing.
 * It then asks the view model to choose coordinates from the stored pair and the parsed pair. The
 * contact copy carrying those coordinates goes into the form state. It is also written back to the
 * address book on an IO coroutine, but only when the stored pair was invalid, the chosen pair is
 * valid and the contact id is nonzero.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.imagecompress.BaiduAddressParser
import com.sydetor.customer.data.model.AddressWithContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 用联系人地址填充目的地表单：解析地址与坐标，
 * 原地址无有效坐标而解析出有效坐标时，回写补全坐标到地址簿。
 */
internal class AddressFormUpdater(
    private val contact: AddressWithContact,
    private val model: CreateShipmentViewModel
) {
    suspend operator fun invoke() {
        val parsedComponents = try {
            BaiduAddressParser.geocodeAddress(contact.address)
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            // Any exception becomes null, so the display text and coordinates fall back instead of
            // the whole update failing.
            null
        }
        val displayAddress = parsedComponents?.toDisplayString()
            ?: BaiduAddressParser.shortenAddress(contact.address)
        val rawAddressText = contact.getFullAddressText()
        // Both coordinate pairs are passed; the parsed pair is null whenever geocoding failed or
        // returned nothing.
        val (resolvedLatitude, resolvedLongitude) = model.resolveCoordinateFromAddress(
            "Destination",
            rawAddressText,
            contact.latitude,
            contact.longitude,
            parsedComponents?.latitude,
            parsedComponents?.longitude
        )
        val hydratedContact = contact.copy(
            latitude = resolvedLatitude,
            longitude = resolvedLongitude,
            updatedAt = System.currentTimeMillis()
        )
        // A write-back happens only when it adds coordinates: an already valid stored pair is
        // never overwritten, and contacts with id 0 are skipped.
        if (!model.isValidCoordinatePair(contact.latitude, contact.longitude) &&
            model.isValidCoordinatePair(resolvedLatitude, resolvedLongitude) &&
            contact.id != 0L
        ) {
            // The form update below does not wait for this write, and a failed write is only
            // logged.
            model.viewModelScope.launch(Dispatchers.IO) {
                try {
                    model.addressRepository.updateAddress(hydratedContact)
                } catch (throwable: Throwable) {
                    Log.e("CreateShipmentVM", "回写补全坐标到地址簿失败: ${throwable.message}", throwable)
                }
            }
        }
        // If the resolved pair is invalid, destinationLat and destinationLng stay null and
        // addressError is set. The search query is reset to the raw address and the suggestions
        // are cleared.
        model._formState.update { state ->
            state.copy(
                destinationAddress = hydratedContact,
                destinationAddressDisplay = displayAddress,
                destinationLat = if (model.isValidCoordinatePair(resolvedLatitude, resolvedLongitude)) resolvedLatitude else null,
                destinationLng = if (model.isValidCoordinatePair(resolvedLatitude, resolvedLongitude)) resolvedLongitude else null,
                destinationContactName = contact.contactName ?: "",
                destinationContactPhone = contact.contactPhone,
                destinationAddressSimplified = displayAddress,
                addressError = if (!model.isValidCoordinatePair(resolvedLatitude, resolvedLongitude)) {
                    "收货地址坐标无效，请重新选择地址"
                } else null,
                destinationSearchQuery = contact.address,
                destinationSuggestions = emptyList()
            )
        }
        // Called after the state update, so both calls run against the form state that already
        // holds the new destination.
        model.saveFormData()
        model.calculatePriceIfPossible()
    }
}

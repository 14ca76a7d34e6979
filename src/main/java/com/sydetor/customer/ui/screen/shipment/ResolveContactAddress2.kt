package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import com.sydetor.customer.data.model.AddressWithContact
import app.imagecompress.BaiduAddressParser
import app.imagecompress.DistanceUtils.distanceMeters
import kotlinx.coroutines.flow.update

/**
 * Resolve contact address: geocode it with BaiduAddressParser and simplify it (falling back
 * to the local algorithm), write it into the form state, then saveFormData() persists it,
 * the price is recalculated and the stored coordinates are checked.
 */
class ResolveContactAddress2(
    private val contact: AddressWithContact,
    private val model: CreateShipmentViewModel
) {
    suspend operator fun invoke() {
        val geocoded = try {
            // A thrown geocode becomes null, so the form is still filled and the coordinate check
            // below falls back to the contact's stored position.
            BaiduAddressParser.geocodeAddress(contact.address)
        } catch (e: Exception) {
            null
        }
        val simplified: String? = try {
            (geocoded ?: throw IllegalStateException("Geocode returned no result")).toDisplayString().also {
                Log.d("CreateShipmentVM", "地址解析成功: 原地址=${contact.address}, 简化地址=$it")
            }
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            BaiduAddressParser.shortenAddress(contact.address).also {
                Log.d("CreateShipmentVM", "使用本地算法简化: 原地址=${contact.address}, 简化地址=$it")
            }
        }

        // Fill the origin fields from the chosen contact and clear the address recommendations.
        model._formState.update { s ->
            s.copy(
                originAddress = contact,
                originAddressSimplified = simplified,
                originLat = contact.latitude,
                originLng = contact.longitude,
                originContactName = contact.contactName ?: "",
                originContactPhone = contact.contactPhone,
                originAddressDisplay = contact.address,
                originSearchQuery = contact.address,
                originSuggestions = emptyList()
            )
        }

        // This runs after the state update, so the saved form and the price both use the new
        // origin.
        model.saveFormData()
        model.calculatePriceIfPossible()

        // Prompt a correction when the stored coordinates are more than 1 km off the geocoded ones.
        try {
            // A 0.0 latitude or longitude counts as no geocode result. Both points are then the
            // contact's own, the distance is 0 and no prompt is shown.
            val (actualLat, actualLng) = if (geocoded != null && geocoded.latitude != 0.0 && geocoded.longitude != 0.0)
                geocoded.latitude to geocoded.longitude else contact.latitude to contact.longitude
            // toInt() truncates, so 1000.9 m becomes 1000 and does not pass the check below.
            val distance = distanceMeters(contact.latitude, contact.longitude, actualLat, actualLng).toInt()
            if (distance > 1000) {
                // Any error in this check is swallowed. The origin is already filled and saved, so
                // a failure only skips the prompt.
                model.promptCoordCorrection(
                    "origin",
                    address = contact.address,
                    dbLat = contact.latitude,
                    dbLng = contact.longitude,
                    baiduLat = actualLat,
                    baiduLng = actualLng,
                    diffMeters = distance
                )
            }
        } catch (e: Exception) {
        }
    }
}

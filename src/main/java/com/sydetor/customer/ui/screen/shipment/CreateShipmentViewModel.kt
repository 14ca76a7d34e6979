package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.imagecompress.BaiduAddressParser
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.AddressWithCoordinates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateShipmentViewModel : BaseViewModel() {
    private suspend fun resolveContactAddress(contact: AddressWithContact) {
        val parsed = try {
            BaiduAddressParser.geocodeAddressAsync(contact.address)
        } catch (_: Exception) {
            null
        }
        // When geocoding returned null, the simplified address stays null; the local shortening
        // only runs if toDisplayString throws.
        val simplified = try {
            parsed?.toDisplayString()
                .also { simplified ->
                    Log.d("CreateShipmentVM", "地址解析成功: 原地址=${contact.address}, 简化地址=$simplified")
                }
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            BaiduAddressParser.shortenAddress(contact.address).also {
                Log.d("CreateShipmentVM", "使用本地算法简化: 原地址=${contact.address}, 简化地址=$it")
            }
        }

        _formState.update {
            it.copy(
                receiver = contact,
                receiverFullAddressText = contact.address,
                receiverLatitude = contact.latitude,
                receiverLongitude = contact.longitude,
                receiverName = contact.contactName ?: "",
                receiverPhoneNumber = contact.contactPhone,
                receiverSimplifiedAddress = simplified,
                receiverDetailAddress = contact.address,
                receiverAddressSuggestions = emptyList()
            )
        }
        // 持久化地址变更（即使计算失败也要保存）
        saveFormData()
        // 自动计算费用
        calculatePriceIfPossible()

        try {
            // A failed geocode or a 0.0 coordinate falls back to the contact's own coordinates, so
            // the distance is 0 and no correction prompt appears.
            val base = if (parsed == null || parsed.latitude == 0.0 || parsed.longitude == 0.0) {
                Pair(contact.latitude, contact.longitude)
            } else {
                Pair(parsed.latitude, parsed.longitude)
            }
            val baiduLat = base.first
            val baiduLng = base.second
            val diff = distanceMeters(
                contact.latitude,
                contact.longitude,
                baiduLat,
                baiduLng
            ).toInt()
            // Only a gap of more than 1000 m between stored and geocoded coordinates asks the user
            // to correct them; e.g. 1000 m exactly does not.
            if (diff > 1000) {
                promptCoordCorrection(
                    source = "destination",
                    address = contact.address,
                    dbLat = contact.latitude,
                    dbLng = contact.longitude,
                    baiduLat = baiduLat,
                    baiduLng = baiduLng,
                    diffMeters = diff
                )
            }
        } catch (_: Exception) { }
    }

    /**
     * Same 1000 m check as for a picked contact; a geocoding exception ends it silently without a
     * prompt.
     */
    private suspend fun checkCoordinateCorrection(result: com.sydetor.customer.data.model.AddressWithCoordinates) {
        val parsed = try {
            BaiduAddressParser.geocodeAddressAsync(result.fullAddress)
        } catch (_: Exception) {
            return
        }
        try {
            val base = if (parsed == null || parsed.latitude == 0.0 || parsed.longitude == 0.0) {
                Pair(result.latitude, result.longitude)
            } else {
                Pair(parsed.latitude, parsed.longitude)
            }
            val baiduLat = base.first
            val baiduLng = base.second
            val diff = distanceMeters(result.latitude, result.longitude, baiduLat, baiduLng).toInt()
            if (diff > 1000) {
                promptCoordCorrection(
                    source = "destination",
                    address = result.fullAddress,
                    dbLat = result.latitude,
                    dbLng = result.longitude,
                    baiduLat = baiduLat,
                    baiduLng = baiduLng,
                    diffMeters = diff
                )
            }
        } catch (_: Exception) { }
    }

    // 百度地址解析后回写补全坐标
    private suspend fun resolveOriginCoordinates(sender: AddressWithContact) {
        val parsed = try {
            BaiduAddressParser.geocodeAddressAsync(sender.address)
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            null
        }
        // Unlike the receiver path, a null geocode result here falls back to local shortening.
        val simplified = if (parsed != null) {
            parsed.toDisplayString()
        } else {
            BaiduAddressParser.shortenAddress(sender.address)
        }

        val resolved = resolveCoordinateFromAddress(
            "Origin",
            sender.fullAddressText,
            sender.latitude,
            sender.longitude,
            parsed?.latitude,
            parsed?.longitude
        )

        val resolvedLat = resolved.first
        val resolvedLng = resolved.second
        val updatedSender = sender.copy(
            latitude = resolvedLat,
            longitude = resolvedLng,
            updatedAt = System.currentTimeMillis()
        )

        // 回写地址簿（仅对已保存的联系人生效）
        if (!isValidCoordinatePair(sender.latitude, sender.longitude) &&
            isValidCoordinatePair(resolvedLat, resolvedLng) &&
            sender.id != 0L
        ) {
            // Runs on viewModelScope without being awaited, so the form update below does not wait
            // for it and a failed write is only logged.
            viewModelScope.launch(Dispatchers.IO) {
                runCatching { addressRepository.updateAddress(updatedSender) }
                    .onFailure { e -> Log.e("CreateShipmentVM", "回写补全坐标到地址簿失败: ${e.message}", e) }
            }
        }

        _formState.update {
            it.copy(
                sender = updatedSender,
                senderFullAddressText = sender.address,
                senderLatitude = if (isValidCoordinatePair(resolvedLat, resolvedLng)) resolvedLat else null,
                senderLongitude = if (isValidCoordinatePair(resolvedLat, resolvedLng)) resolvedLng else null,
                senderName = sender.contactName ?: "",
                senderPhoneNumber = sender.contactPhone,
                senderSimplifiedAddress = simplified,
                senderDetailAddress = sender.address,
                senderAddressSuggestions = emptyList(),
                senderValidationError = if (!isValidCoordinatePair(resolvedLat, resolvedLng)) {
                    "发货地址坐标无效，请重新选择地址"
                } else {
                    null
                }
            )
        }
        // 持久化地址变更（即使计算失败也要保存）
        saveFormData()
        // 自动计算费用
        calculatePriceIfPossible()
    }
}

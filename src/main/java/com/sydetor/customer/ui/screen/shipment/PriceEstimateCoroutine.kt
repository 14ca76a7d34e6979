/*
 * Runs one price estimate for a shipment form snapshot. It validates the auth token, clears old
 * price fields and flags the calculation as running. It then repairs invalid coordinates by
 * geocoding the address text, builds a V2 request and collects results from the view model's use
 * case. Every write goes through the shared _formState flow, mostly via compare-and-set retry
 * loops, so writes made elsewhere in between are not overwritten. On success, a second request for
 * the other service type fills comparisonPrice. Early exits set priceCalculationError and clear
 * isCalculatingPrice; token failures also mark the user as logged out.
 */
package com.sydetor.customer.ui.screen.shipment

import app.imagecompress.BaiduAddressParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PriceEstimateCoroutine(
    private val model: CreateShipmentViewModel,
    private val formState: ShipmentFormState,
    private val estimatedWeight: Double?,
    private val estimatedVolume: Double?,
    private val quantity: Int?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val form = formState

        try {
            // A null or empty token and an exception from getValidToken both end the run with
            // loginRequired set. Neither case touches the previous price fields.
            val token = model.tokenManager.getValidToken()
            if (token.isNullOrEmpty()) {
                android.util.Log.w("CreateShipmentVM", "[Auth_Debug] Token validation failed during price calculation")
                val flowStateRef = model._formState
                // The loop re-reads the current value and retries whenever another writer changed
                // the state between the read and compareAndSet.
                while (true) {
                    val currentState = flowStateRef.value
                    val nextState = currentState.copy(
                        priceCalculationError = "登录状态已过期，请重新登录",
                        isCalculatingPrice = false,
                        isUserLoggedIn = false,
                        loginRequired = true
                    )
                    if (flowStateRef.compareAndSet(currentState, nextState)) break
                }
                return@invoke
            }
            android.util.Log.d("CreateShipmentVM", "[Auth_Debug] Token validation successful, proceeding with price calculation")
        } catch (e: Exception) {
            android.util.Log.e("CreateShipmentVM", "[Auth_Debug] Error validating token", e)
            val flowStateRef = model._formState
            while (true) {
                val currentState = flowStateRef.value
                val nextState = currentState.copy(
                    priceCalculationError = "认证验证失败，请重新登录",
                    isCalculatingPrice = false,
                    isUserLoggedIn = false,
                    loginRequired = true
                )
                if (flowStateRef.compareAndSet(currentState, nextState)) break
            }
            return@invoke
        }

        val flowStateRef = model._formState
        // This point is reached only after a valid token. Earlier results are cleared here, so no
        // stale price is shown while isCalculatingPrice is true.
        while (true) {
            val currentState = flowStateRef.value
            val nextState = currentState.copy(
                estimatedPrice = null,
                priceEstimateV2 = null,
                priceCalculationError = null,
                priceBreakdown = null,
                comparisonPrice = null,
                isCalculatingPrice = true
            )
            if (flowStateRef.compareAndSet(currentState, nextState)) break
        }

        // The caller must supply a form with all four coordinates set, because !! throws outside
        // any try here. The values are vars because geocoding may replace them.
        var originLatValue: Double = form.originLat!!
        var originLngValue: Double = form.originLng!!
        var destinationLatValue: Double = form.destinationLat!!
        var destinationLngValue: Double = form.destinationLng!!

        // If the two stored pairs are invalid, geocoding is attempted only for the invalid
        // pair(s); a valid pair is never re-geocoded.
        if (!model.isValidCoordinatePair(originLatValue, originLngValue) || !model.isValidCoordinatePair(destinationLatValue, destinationLngValue)) {
            // Fall back to geocoding the address text when the stored coordinates are invalid
            try {
                if (!model.isValidCoordinatePair(originLatValue, originLngValue)) {
                    // Uses the display text if it is non-empty. Otherwise it uses the address
                    // object's full text, or an empty string when that object is null.
                    val addr = form.originAddressDisplay.takeIf { it.isNotEmpty() } ?: form.originAddress?.getFullAddressText().orEmpty()
                    val coords = BaiduAddressParser.geocodeAddress(addr)
                    // A geocode result replaces the pair only when the result is itself a valid
                    // pair. Otherwise the invalid values remain, and the recheck below rejects
                    // them.
                    if (coords != null && model.isValidCoordinatePair(coords.latitude, coords.longitude)) {
                        originLatValue = coords.latitude
                        originLngValue = coords.longitude
                    }
                }
                if (!model.isValidCoordinatePair(destinationLatValue, destinationLngValue)) {
                    val addr = form.destinationAddressDisplay.takeIf { it.isNotEmpty() } ?: form.destinationAddress?.getFullAddressText().orEmpty()
                    val coords = BaiduAddressParser.geocodeAddress(addr)
                    if (coords != null && model.isValidCoordinatePair(coords.latitude, coords.longitude)) {
                        destinationLatValue = coords.latitude
                        destinationLngValue = coords.longitude
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("CreateShipmentVM", "[PriceCalc_Debug] Geocode fallback failed: " + e.message, e)
            }

            if (!model.isValidCoordinatePair(originLatValue, originLngValue) || !model.isValidCoordinatePair(destinationLatValue, destinationLngValue)) {
                val flowStateRef = model._formState
                while (true) {
                    val currentState = flowStateRef.value
                    val nextState = currentState.copy(
                        priceCalculationError = "地址坐标无效，请重新选择地址",
                        isCalculatingPrice = false
                    )
                    if (flowStateRef.compareAndSet(currentState, nextState)) break
                }
                return@invoke
            }
            // The repaired coordinates are written back to the form state. For example, if only
            // the destination was geocoded, all four values are still written, with the origin
            // unchanged.
            if (originLatValue != form.originLat || originLngValue != form.originLng || destinationLatValue != form.destinationLat || destinationLngValue != form.destinationLng) {
                val flowStateRef = model._formState
                while (true) {
                    val currentState = flowStateRef.value
                    val nextState = currentState.copy(
                        originLat = originLatValue,
                        originLng = originLngValue,
                        destinationLat = destinationLatValue,
                        destinationLng = destinationLngValue
                    )
                    if (flowStateRef.compareAndSet(currentState, nextState)) break
                }
            }
        }

        // estimatedWeight and quantity must be non-null or !! throws. Volume and dimensions may be
        // null: parseDouble turns "1.2" into 1.2, and blank or non-numeric text into null.
        val requestV2: com.sydetor.customer.domain.model.PriceCalculationV2Request =
            model.buildPriceV2Request(
                originLatValue,
                originLngValue,
                destinationLatValue,
                destinationLngValue,
                form.serviceType,
                form.cargoName,
                estimatedWeight!!,
                estimatedVolume,
                parseDouble(form.cargoMaxLengthM),
                parseDouble(form.cargoMaxWidthM),
                parseDouble(form.cargoMaxHeightM),
                quantity!!,
                form.cargoRemarks,
                form.appointmentTime
            )
        android.util.Log.d("CreateShipmentVM", "[PriceCalc_V2_Debug] Built PriceCalculationV2Request for ${form.serviceType}: $requestV2")

        // Checks the coordinates as stored in the built request, so what is validated is exactly
        // what will be sent.
        if (!model.isValidCoordinatePair(requestV2.originLat, requestV2.originLng) ||
            !model.isValidCoordinatePair(requestV2.destinationLat, requestV2.destinationLng)
        ) {
            val flowStateRef = model._formState
            while (true) {
                val currentState = flowStateRef.value
                val nextState = currentState.copy(
                    priceCalculationError = "地址坐标无效，无法计算价格",
                    isCalculatingPrice = false
                )
                if (flowStateRef.compareAndSet(currentState, nextState)) break
            }
            android.util.Log.e("CreateShipmentVM", "[PriceCalc_V2_Debug] Error before sending: Coordinates in DTO invalid.")
            return@invoke
        }

        android.util.Log.i("CreateShipmentVM", "[PriceCalc_V2_Debug] Sending V2 price estimate request for ${form.serviceType}...")
        // collect suspends until the use case flow completes. Emissions that are neither Success
        // nor Error change nothing here.
        model.calculatePriceV2UseCase(requestV2).collect { result2 ->
            when (result2) {
                is app.imagecompress.ApiResult.Success -> {
                    // Throws if a Success carries null data.
                    model.handlePriceEstimateV2Success(result2.data!!, requestV2)
                    // 另一种运输方式的对比价（运输方式选项卡上显示）
                    val other = requestV2.copy(serviceType = if (requestV2.serviceType == "FTL") "LTL" else "FTL")
                    // This nested collect makes the outer flow wait for the comparison to finish.
                    // Only a successful comparison sets comparisonPrice; otherwise it stays null
                    // from the earlier reset.
                    model.calculatePriceV2UseCase(other).collect { compared ->
                        if (compared is app.imagecompress.ApiResult.Success) model._formState.update { it.copy(comparisonPrice = compared.data?.finalPrice) }
                    }
                }
                is app.imagecompress.ApiResult.Error -> {
                    model.handlePriceEstimateV2Error(result2.message)
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns null for empty or non-numeric text instead of throwing.
     */
    private fun parseDouble(s: String): Double? = s.toDoubleOrNull()
}

/*
 * Waits out an optional debounce delay, then rebuilds a key from the current form inputs. It
 * requests a price estimate only if that key still equals the params string captured when this job
 * was created. A stale run logs both keys and does nothing more.
 */
package com.sydetor.customer.ui.screen.shipment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AutoCalcDebounceCoroutine(
    private val delayMillis: Long,
    private val model: CreateShipmentViewModel,
    private val params: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (delayMillis > 0) {
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Starting debounced price calculation in ${delayMillis}ms")
                delay(delayMillis)
            } else {
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Executing automatic price calculation without additional delay")
            }

            // Only calculate when the inputs did not change during the debounce delay
            val state = model._formState.value
            // The key's fields, order, trimming and underscore separators must stay identical to
            // however params is built. Otherwise no comparison ever matches. Trimming makes a
            // weight of "5 " and "5" produce the same key.
            val currentParams = "${state.originLat}_${state.originLng}_${state.destinationLat}_${state.destinationLng}_${state.cargoWeightKg.trim()}_${state.cargoVolumeM3.trim()}_${state.cargoQuantity.trim()}_${state.serviceType}"
            if (currentParams == params) {
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Executing automatic price calculation")
                // This is recorded before calculatePriceEstimate runs, so it stays set even if the
                // estimate later fails.
                model.lastPriceCalculationParams = params
                model.calculatePriceEstimate()
            } else {
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Parameters changed during delay, calculation cancelled")
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Original params: $params")
                android.util.Log.d("CreateShipmentVM", "[AutoCalc] Latest params:   $currentParams")
            }
        } catch (e: Exception) {
            // Cancellation, which can arrive during delay, is swallowed without logging. Other
            // errors are only logged, and neither kind is rethrown.
            if (e !is kotlinx.coroutines.CancellationException) {
                android.util.Log.e("CreateShipmentVM", "[AutoCalc] Error in debounced price calculation", e)
            }
        }
    }
}

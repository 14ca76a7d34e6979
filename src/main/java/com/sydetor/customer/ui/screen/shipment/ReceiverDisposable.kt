/*
 * Serves as a DisposableEffect's cleanup and unregisters the order status receiver when the effect
 * leaves composition.
 */
package com.sydetor.customer.ui.screen.shipment

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class ReceiverDisposable(
    private val context: Context,
    private val receiver: OrderStatusReceiver
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // Exceptions are swallowed, so calling dispose on a receiver that is not registered,
            // or calling it twice, does not crash.
            context.unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
    }
}

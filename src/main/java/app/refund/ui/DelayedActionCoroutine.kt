/*
 * Waits three seconds, then calls onTimeout, but only when enabled.
 */
package app.refund.ui

import kotlinx.coroutines.delay

suspend fun delayedAction(enabled: Boolean, onTimeout: () -> Unit) {
    if (enabled) {
        delay(3000)
        onTimeout()
    }
}

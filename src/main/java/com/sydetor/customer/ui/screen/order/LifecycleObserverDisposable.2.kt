package com.sydetor.customer.ui.screen.order

import T1.b_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

@Suppress("UNUSED_PARAMETER")
internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: b_2,
) : DisposableEffectResult {
    /**
     * Removes the observer when the effect leaves composition, so lifecycle events stop arriving.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

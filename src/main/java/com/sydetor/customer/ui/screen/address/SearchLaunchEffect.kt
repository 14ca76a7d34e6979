package com.sydetor.customer.ui.screen.address

class SearchLaunchEffect {
    companion object {
        // No-op handler; the gesture is consumed without any action.
        private fun emptyAction(event: q0.c_2) = Unit
    }

    /**
     * Each event passed to the handler is dropped by emptyAction.
     */
    suspend operator fun D0.F_2.invoke() {
        w.U_2.f(this, null, null) { emptyAction(it) }
    }
}

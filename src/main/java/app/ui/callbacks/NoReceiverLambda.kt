/*
 * Provides a shared one-argument callback that accepts an R0.I_2 and does nothing.
 */
package app.ui.callbacks

import kotlin.jvm.internal.Lambda

class NoReceiverLambda(arity: Int) : Lambda<Unit>(arity), Function1<R0.I_2, Unit> {
    // no-op callback
    override fun invoke(arg: R0.I_2) {
    }

    companion object {
        @JvmField
        val INSTANCE: NoReceiverLambda = NoReceiverLambda(1)
    }
}

/*
 * Sets one semantics property on the receiver, then registers a TabAction for the captured tab
 * state with a null first argument.
 */
package app.ui

class SemanticsConfigurer(
    private val tabState: TabState,
): Function1<P0.x_2, Unit> {

    override fun invoke(receiver: P0.x_2) {
        P0.u_2.h(receiver, P0.g_2.b())
        val action = TabAction(tabState)
        receiver.a(
            P0.k_2.f(),
            P0.a_2(null, action),
        )
    }

}

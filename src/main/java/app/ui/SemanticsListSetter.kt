/*
 * Stores the captured item list on the receiver under the key from P0.k_2.d().
 */
package app.ui

class SemanticsListSetter(
    private val items: List<P0.e_2>,
): Function1<P0.x_2, Unit> {

    override fun invoke(receiver: P0.x_2) {
        receiver.a(
            P0.k_2.d(),
            items,
        )
    }

}

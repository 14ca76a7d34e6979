/*
 * Emits a layout node through the composer and invokes the stored content inside it, unless the
 * skip branch is taken. The key hash and locals are read before the node is opened. The measure
 * policy, locals, key hash and modifier are then recorded on the node before the content runs.
 */
package app.ui

import androidx.compose.ui.Modifier

class ContentLambda(
    private val content: g0.a_2,
): Function2<Y.k_2, Int, Unit> {

    override fun invoke(composer: Y.k_2, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            // Emits a column layout node that holds the content.
            val arrangement = z.d_2.g()
            val measurePolicy = G.n_2.f(k0.b_2.a, arrangement, composer, 0)
            val compositeKeyHash = composer.F()
            val localMap = composer.A()
            val modifier = androidx.compose.ui.c_2.d(composer, Modifier)
            val factory = J0.g_2.a_2.a()
            // A null result calls F2.b_2.I() and then throws NullPointerException, so no node is
            // started.
            if (composer.w() == null) {
                F2.b_2.I()
                throw NullPointerException()
            }
            composer.u()
            if (composer.m()) {
                composer.n(factory)
            } else {
                composer.B()
            }
            val setKeyHash = q.m_2.h(composer, measurePolicy, composer, localMap)
            // The key hash is written again when m() is true or when the stored value differs from
            // the hash read before the node was opened.
            if (composer.m() || composer.f() != compositeKeyHash) {
                q.m_2.u(compositeKeyHash, compositeKeyHash, setKeyHash, composer)
            }
            Y.x1_2.a(J0.g_2.a_2.d(), composer, modifier)
            content.invoke(z.p_2.a, composer, 6)
            // Runs after the content, so everything the content emits falls between u() and this
            // call.
            composer.J()
        }
    }

}

/*
 * A suspend job that calls scroll() on its ScrollTarget. The scope it receives goes unused.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class ScrollSuspendJob(
    private val owner: ScrollTarget,
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.scroll()
    }

}

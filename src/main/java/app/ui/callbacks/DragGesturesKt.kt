/*
 * Turns a DragObserver into gesture handling on an F_2 receiver. One path adapts the observer's
 * callbacks into lambdas handed to w.z_2.b through a w.q_2. The other path runs its own loop,
 * which reports the first press and then the later release.
 */
package app.ui.callbacks

import D0.F_2
import q0.c_2

suspend fun F_2.detectDragGestures(observer: DragObserver) {
    detectDragGesturesWithObserver(observer)
}

suspend fun F_2.detectPreDragGestures(observer: DragObserver) {
    detectPreDragGesturesWithObserver(
        observer = observer
    )
}

private suspend fun F_2.detectDragGesturesWithObserver(observer: DragObserver) {
    val onDragStart: (c_2) -> Unit = { observer.onStart(it) }
    val onDragEnd: () -> Unit = { observer.onStop() }
    val onDragCancel: () -> Unit = { observer.onCancel() }
    // The first argument is dropped, so only the drag amount reaches onDrag.
    val onDrag: (D0.x_2, c_2) -> Unit = { _, dragAmount -> observer.onDrag(dragAmount) }
    // static read kept for its class initialization
    w.t_2.a
    w.z_2.b(
        this,
        w.q_2(w.p_2.d, null, C.L_2(onDragStart, 5), onDrag, onDragCancel, N.f0_2(2, onDragEnd), null)
    )
}

private suspend fun F_2.detectPreDragGesturesWithObserver(observer: DragObserver) {
    w.z_2.b(this) {
        val down: D0.x_2 = w.U_2.e(this)
        observer.onDown()

        // wait until the first pointer is no longer pressed
        do {
            val event = K(D0.p_2.Main)
            val changes = event.b()
            // Reset on every pass; Kotlin lets the while condition read this body variable, so the
            // loop repeats only while some change with the down's d() still reports g() true.
            var isFirstDrag = false
            for (i in 0 until changes.size) {
                val change = changes[i]
                if (change.d() == down.d() && change.g()) {
                    isFirstDrag = true
                    break
                }
            }
        } while (isFirstDrag)
        observer.onUp()
    }
}

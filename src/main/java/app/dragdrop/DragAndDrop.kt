/*
 * Helpers for drag-and-drop nodes. containsPosition is an inclusive hit test of an offset against
 * the node's measured size, placed at its position. firstDescendantOrNull is a search that stops
 * at the first node satisfying a predicate. traverseSelfAndDescendants visits the receiver first
 * and goes further only on ContinueTraversal. dispatchEnter calls onDragEntered and then
 * onDragMoved.
 */
package app.dragdrop

import H0.w_2
import J0.B0_2
import J0.C0_2
import J0.g0_2
import J0.k_2

internal fun DragAndDropModifierNode.containsPosition(offset: Long): Boolean {
    if (!X0().O1()) return false

    val coordinates = k_2.f(this).D() as g0_2
    if (!coordinates.H()) return false

    val size = coordinates.getMeasuredSize_YbymL2g()
    val rootPosition = w_2.d(coordinates)

    val left = q0.c_2.i(rootPosition)
    val top = q0.c_2.j(rootPosition)
    // The measured size packs the width in the high 32 bits and the height in the low 32 bits
    val right = left + (size shr 32).toInt()
    val bottom = top + (size and 0xffffffffL).toInt()

    val x = q0.c_2.i(offset)
    val y = q0.c_2.j(offset)
    
    // Edges count as inside: a node at left 0 with width 100 gives right 100, so x 100 still hits.
    return x >= left && x <= right && y >= top && y <= bottom
}

internal inline fun <reified T : C0_2> T.firstDescendantOrNull(
    crossinline predicate: (T) -> Boolean,
): T? {
    if (!X0().O1()) return null
    var result: T? = null
    F2.b_2.X(this) { node: T -> if (predicate(node)) {
            result = node
            B0_2.CancelTraversal
        } else {
            B0_2.ContinueTraversal
        } }
    return result
}

internal fun <T : C0_2> T.traverseSelfAndDescendants(block: (T) -> B0_2) {
    val status = block(this)
    if (status != B0_2.ContinueTraversal) return
    F2.b_2.X(this, block)
}

internal fun DragAndDropTarget.dispatchEnter(event: DragAndDropEvent) {
    onDragEntered(event)
    onDragMoved(event)
}

package app.dragdrop

import J0.B0_2
import J0.C0_2
import J0.k_2
import androidx.compose.ui.platform.q0_2

/**
 * A container node that dispatches [DragAndDropEvent]s to its descendant [DragAndDropModifierNode]s.
 * It is responsible for tracking the location of the drag and dispatching events to the correct
 * nested node.
 */
internal class DragAndDropContainerNode(onDragAndDropStart: q0_2) :
    androidx.compose.ui.d_2.c_2(), C0_2, DragAndDropModifierNode {

    /**
     * Called at the drag start by acceptDragAndDropTransfer; the target it returns becomes
     * thisDragAndDropTarget.
     */
    private val onDragAndDropStart: (DragAndDropEvent) -> DragAndDropTarget? = onDragAndDropStart
    /**
     * The descendant currently under the drag. Null means events go to this node's own target
     * instead.
     */
    private var lastChildDragAndDropModifierNode: DragAndDropModifierNode? = null
    private var thisDragAndDropTarget: DragAndDropTarget? = null

    private val traverseKey: Any = TraverseKey

    /**
     * Every instance returns the same TraverseKey object, so all container nodes share one
     * traversal key.
     */
    override fun J(): Any = traverseKey

    /**
     * Starts a session: every attached node of this subtree asks its onDragAndDropStart for a
     * target, and a node that gets one is registered with the drag-and-drop manager. Returns true
     * when any node accepted.
     */
    override fun acceptDragAndDropTransfer(startEvent: DragAndDropEvent): Boolean {
        var handled = false
        traverseSelfAndDescendants { node ->
            if (!node.X0().O1()) {
                B0_2.SkipSubtreeAndContinueTraversal
            } else {
                node.thisDragAndDropTarget = node.onDragAndDropStart(startEvent)
                val accepted = node.thisDragAndDropTarget != null
                if (accepted) k_2.g(this).getDragAndDropManager().b(node)
                handled = handled || accepted
                B0_2.ContinueTraversal
            }
        }
        return handled
    }

    override fun onDragMoved(event: DragAndDropEvent) {
        // Keep the current child while it still contains the drag position, otherwise look for a new one
        val newChild = lastChildDragAndDropModifierNode?.let { if (it.containsPosition(a3.b_2.e(event.dragEvent.x, event.dragEvent.y))) it else null } ?: firstDescendantOrNull { dragAndDropNode: DragAndDropContainerNode -> k_2.g(this).getDragAndDropManager().a(dragAndDropNode) && dragAndDropNode.containsPosition(a3.b_2.e(event.dragEvent.x, event.dragEvent.y)) }
        when {
            // Moving from a child back to this node: enter is sent to this node's target before
            // the child gets its exit.
            newChild == null && lastChildDragAndDropModifierNode != null -> {
                thisDragAndDropTarget?.dispatchEnter(event)
                lastChildDragAndDropModifierNode?.onDragExitedAll(event)
            }
            // Moving from this node into a child: the child enters first, then this node's target
            // exits.
            newChild != null && lastChildDragAndDropModifierNode == null -> {
                newChild.dispatchEnter(event)
                thisDragAndDropTarget?.onDragExitedAll(event)
            }
            // Moving between two different children, or from the only child to none when both
            // branches above were skipped.
            newChild != lastChildDragAndDropModifierNode -> {
                newChild?.dispatchEnter(event)
                lastChildDragAndDropModifierNode?.onDragExitedAll(event)
            }
            else -> {
                // Same target as the last move, so only the move is forwarded.
                if (newChild != null) newChild.onDragMoved(event) else thisDragAndDropTarget?.onDragMoved(event)
            }
        }
        // Stored only after dispatch, so the next move compares against this one.
        lastChildDragAndDropModifierNode = newChild
    }

    override fun onDragExited(event: DragAndDropEvent) {
        // onDragExited returns Unit, which is non-null, so the child gets the exit only when this
        // node has no target.
        thisDragAndDropTarget?.onDragExited(event) ?: lastChildDragAndDropModifierNode?.onDragExited(event)
    }

    override fun onDragEntered(event: DragAndDropEvent) {
        thisDragAndDropTarget?.onDragEntered(event) ?: lastChildDragAndDropModifierNode?.onDragEntered(event)
    }

    override fun onDragEnded(event: DragAndDropEvent) {
        // Clears the state of this node and every reachable descendant. A subtree is skipped when
        // its root fails the X0().O1() check.
        traverseSelfAndDescendants { node ->
            if (!node.X0().O1()) {
                B0_2.SkipSubtreeAndContinueTraversal
            } else {
                node.thisDragAndDropTarget?.onDragEnded(event)
                node.thisDragAndDropTarget = null
                node.lastChildDragAndDropModifierNode = null
                B0_2.ContinueTraversal
            }
        }
    }

    /**
     * Drops both references so no later event reaches an earlier target.
     */
    override fun S1() {
        thisDragAndDropTarget = null
        lastChildDragAndDropModifierNode = null
    }

    override fun onDragExitedAll(event: DragAndDropEvent) {
        thisDragAndDropTarget?.onDragExitedAll(event)
        lastChildDragAndDropModifierNode?.onDragExitedAll(event)
        // The child is forgotten so the next move searches again. The node's own target is kept.
        lastChildDragAndDropModifierNode = null
    }

    override fun onDrop(event: DragAndDropEvent): Boolean {
        // The innermost child gets the drop first. Returns false when neither a child nor a target
        // exists.
        return lastChildDragAndDropModifierNode?.onDrop(event) ?: thisDragAndDropTarget?.onDrop(event) ?: false
    }

    companion object { object TraverseKey }
}

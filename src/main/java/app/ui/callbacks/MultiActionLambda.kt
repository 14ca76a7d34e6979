/*
 * Packs several unrelated callbacks into one arity-1 lambda: kind picks the behaviour, and first,
 * second and third are untyped captures cast to whatever that kind expects, so a mismatched
 * capture fails with ClassCastException on invocation. Kinds 0 to 4 have their own branches, and
 * any other kind forwards the captures to O1.f_2 and ignores arg.
 */
package app.ui.callbacks

import V.P3_2
import V.Q3_2
import V.u5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class MultiActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val result = arg as X0.M_2
            TextFieldComposables.storeValue(second as Y.p0_2, result)
            val node = third as Y.p0_2
            val previousValue = TextFieldComposables.previousValue(node)
            // The callback fires only when result.g() differs from the value stored on third; the
            // new value is stored either way, so repeating the same value notifies once.
            val matchesCurrentValue = previousValue == result.g()
            TextFieldComposables.storePreviousValue(node, result.g())
            if (!matchesCurrentValue) {
                val callback = first as Function1<Any?, Unit>
                callback.invoke(result.g())
            }
            Unit
        }
        1 -> {
            val value = arg as N.x_2
            val length = value.b().length
            val bound = second as q.C_2
            val segmenter = first as N.s_2
            N.s_2.m(segmenter, bound, third as N.y_2, value, length)
            Unit
        }
        2 -> {
            val progress = (arg as Number).toFloat()
            // The launched coroutine runs the Q3_2 block built from configuration and progress;
            // when its job finishes, whether normally or by cancellation, a P3_2 built from
            // configuration and third is invoked.
            val configuration = second as u5_2
            (first as CoroutineScope).launch(
                block = Q3_2(configuration, progress, null)
            ).invokeOnCompletion(
                P3_2(
                    configuration,
                    third as Function0<Unit>,
                    1
                )
            )
            Unit
        }
        3 -> {
            val dispatcher = first as androidx.activity.o_2
            val owner = second as androidx.lifecycle.t_2
            val callback = third as c.e_2
            dispatcher.h(owner, callback)
            // This branch returns an EffectDisposal built from the callback and 8 instead of Unit.
            EffectDisposal(callback, 8)
        }
        4 -> {
            val node = arg as n0.e_2
            val result: J0.B0_2
            if (!node.O1()) {
                result = J0.B0_2.SkipSubtreeAndContinueTraversal
            } else {
                val previous = n0.e_2.h2(node)
                if (previous != null) {
                    // A value already present on h2 before g2 runs is treated as an error: the
                    // message goes to j3.b_2.J and a NullPointerException follows.
                    j3.b_2.J("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                    throw NullPointerException()
                }
                val target = n0.e_2.g2(node)
                    .invoke(first as n0.b_2) as n0.g_2
                n0.e_2.j2(node, target)
                val current = n0.e_2.h2(node)
                val hasAction = current != null

                if (hasAction) {
                    J0.k_2.g(second as n0.e_2)
                        .dragAndDropManager
                        .b(node)
                }

                val entered = third as Ref.BooleanRef
                // The flag only moves from false to true, so across a traversal it records whether
                // any visited node produced a target.
                entered.element = entered.element || hasAction
                result = J0.B0_2.ContinueTraversal
            }
            result
        }
        else -> O1.f_2(first as i0.o_2, second, third as androidx.compose.animation.d_2)
    }
}

/*
 * Adapts one class to two callback interfaces by switching on the constructor's _flag, and gathers
 * static helpers that forward their arguments in a fixed order to other objects, build strings or
 * log. The helpers keep no state of their own, so call order matters only between helpers that
 * receive and change the same pathData or path argument.
 */
package app.ui.callbacks

import android.util.Log
import java.util.ArrayList
import kotlin.jvm.internal.CallableReference

class CanvasHelpers(@JvmField val _flag: Int) : N.z_2, R0.F_2 {
    /**
     * Flags 4, 5, 6 and 7 choose d, e, a and b of N.z_2.a_2; any other flag, including 19 or 20,
     * falls through to c.
     */
    override fun a(q: N.H_2): N.y_2 = when (this._flag) {
        4 -> N.z_2.a_2.d(q)
        5 -> N.z_2.a_2.e(q)
        6 -> N.z_2.a_2.a(q)
        7 -> N.z_2.a_2.b(q)
        else -> N.z_2.a_2.c(q)
    }

    /**
     * Flag 19 forwards to c and 20 to a; every other flag, including 4 to 7, uses b.
     */
    override fun b(a: q0.d_2, b: q0.d_2): Boolean = when (this._flag) {
        19 -> R0.F_2.a_2.c(a, b)
        20 -> R0.F_2.a_2.a(a, b)
        else -> R0.F_2.a_2.b(a, b)
    }

    companion object {
        @JvmStatic
        fun combineHash(value: Int, first: Int, second: String): Int {
            // Int arithmetic wraps on overflow rather than failing; for example second "a" (hash
            // 97), value 3 and first 2 give (97 + 3) * 2 = 200.
            return (second.hashCode() + value) * first
        }

        @JvmStatic
        fun defaultFocusTarget(scope: r0.D_2.a_2): Long = r0.D_2.g()
        @JvmStatic
        fun createFocusedSpec(scope: k0.b_2.a_2, state: z.d_2.f_2, composer: Y.k_2, changed: Int): H0.K_2 =
            z.S_2.a(state, k0.b_2.a_2.i(), composer, changed)
        @JvmStatic
        fun createHoveredSpec(scope: k0.b_2.a_2, state: z.d_2.m_2, composer: Y.k_2, changed: Int): H0.K_2 =
            z.l_2.a(state, k0.b_2.a_2.k(), composer, changed)
        @JvmStatic
        fun createPressedSpec(scope: k0.b_2.a_2, enabled: Boolean): H0.K_2 = z.i_2.d(k0.b_2.a_2.e(), enabled)
        @JvmStatic
        fun rememberedValue(composer: Y.l_2, key: Int, scope: Y.k_2.a_2): Any? {
            composer.L(key)
            return composer.f()
        }
        @JvmStatic
        fun joinWithIndices(a: Int, b: Int, separator: String, suffix: String): String {
            // The parameter named separator becomes the leading text, so (3, 4, "x=", ",") yields
            // "x=3,4".
            return StringBuilder(separator).append(a).append(suffix).append(b).toString()
        }
        @JvmStatic
        fun concatStrings(a: String, b: String, c: String): String = a + b + c
        @JvmStatic
        fun appendListAndString(separator: String, values: List<*>, builder: StringBuilder): String {
            // The list is appended through its toString and the builder is changed in place, so
            // the returned text also holds whatever the builder already contained.
            builder.append(values)
            builder.append(separator)
            return builder.toString()
        }
        @JvmStatic
        fun addTwoLinesToPath(pathData: x0.f_2, x1: Float, y1: Float, x2: Float, y2: Float): ArrayList<*> {
            pathData.j(x1, y1)
            pathData.j(x2, y2)
            pathData.c()
            // j runs for both points and then c, and the list returned by f is passed back as is.
            return pathData.f()
        }
        @JvmStatic
        fun createMutablePropertyReference(name: String, signature: String): kotlin.jvm.internal.B_2 {
            val reference: kotlin.jvm.internal.B_2 =
                kotlin.jvm.internal.B_2(CallableReference.NO_RECEIVER, P0.u_2::class.java, name, signature, 1)
            kotlin.jvm.internal.S_2.e(reference)
            return reference
        }
        @JvmStatic
        fun newPathMoveTo(x1: Float, y1: Float): x0.f_2 {
            val path: x0.f_2 = x0.f_2()
            path.k(x1, y1)
            return path
        }
        @JvmStatic
        fun newPathFromRect(x1: Float, y1: Float, x2: Float, y2: Float): x0.f_2 {
            val path: x0.f_2 = x0.f_2()
            path.k(x1, y1)
            path.j(x2, y2)
            return path
        }
        @JvmStatic
        fun rememberScrollState(composer: Y.l_2): y.k_2 {
            val scrollState: y.k_2 = y.k_2()
            // The instance given to composer.D is the one returned, so the caller and the composer
            // share it.
            composer.D(scrollState)
            return scrollState
        }
        @JvmStatic
        fun logError(a: String, b: String, message: String, thrown: Exception) {
            // The parameter named message is used as the Android log tag, and a concatenated with
            // b forms the logged text.
            Log.e(message, a + b, thrown)
        }
        @JvmStatic
        fun appendDoubles(builder: StringBuilder, x: Double?, y: String, z: Double?, w: String) {
            // Nullable doubles go through append(Object), so null appears as the text "null":
            // (1.5, ",", null, ")") adds "1.5,null)".
            builder.append(x)
            builder.append(y)
            builder.append(z)
            builder.append(w)
        }
        @JvmStatic
        fun addArcSegment(path: x0.f_2, x: Float, y: Float, strength: Float) {
            path.i(x, y)
            path.p(strength)
            path.c()
        }
        @JvmStatic
        fun addCubicSegment(path: x0.f_2, x1: Float, y1: Float, x2: Float, y2: Float) {
            // Unlike addQuadSegment, c runs first here, before k and i add the two points.
            path.c()
            path.k(x1, y1)
            path.i(x2, y2)
        }
        @JvmStatic
        fun addQuadSegment(path: x0.f_2, x1: Float, y1: Float, x2: Float, y2: Float): ArrayList<*> {
            path.n(x1, y1, x2, y2)
            path.c()
            return path.f()
        }
        @JvmStatic
        fun newPathLineTo(x1: Float, y1: Float, x2: Float, y2: Float): x0.f_2 {
            val path: x0.f_2 = x0.f_2()
            path.k(x1, y1)
            path.i(x2, y2)
            return path
        }
        @JvmStatic
        fun addRoundedSegment(path: x0.f_2, centerX: Float, centerY: Float, horizontal: Float, vertical: Float) {
            path.k(centerX, centerY)
            path.h(horizontal)
            path.p(vertical)
        }
        @JvmStatic
        fun addClosedSegment(path: x0.f_2, x1: Float, y1: Float, x2: Float, y2: Float) {
            path.c()
            path.k(x1, y1)
            path.j(x2, y2)
        }
    }
}

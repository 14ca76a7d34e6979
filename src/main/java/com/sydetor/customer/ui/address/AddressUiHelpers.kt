/*
 * Groups small stateless helpers in a companion: a code-to-label table for network types, string
 * building and trimming, a float formula, and thin wrappers that pass a composer into other calls
 * and return their results. The instance overrides a and b only forward their argument, after a
 * cast in a.
 */
package com.sydetor.customer.ui.address

import H0.K_2
import R0.O_2
import V.P_2
import V.Q_2
import V.o3
import androidx.compose.foundation.layout.g_2
import androidx.lifecycle.V_2
import androidx.lifecycle.X_2
import com.sydetor.customer.ui.screen.shipment.AddressPickerActivity
import com.tencent.mm.opensdk.utils.Log
import kotlinx.coroutines.flow.FlowKt
import app.refund.ui.p0_2
import r0.D_2
import z.S_2

class AddressUiHelpers : e.a_2<Any?>, t.A_2 {
    companion object {
        /**
         * Codes 1 through 16 each map to a fixed label, and several codes share one: 8 and 9 give
         * unicom3G, while 5, 6 and 7 give telecom3G. Any other code, such as 0 or 17, throws
         * NullPointerException.
         */
        fun networkTypeName(x: Int): String = when (x) {
            1 -> "WIFI"
            10 -> "LTE"
            3 -> "mobile2G"
            8, 9 -> "unicom3G"
            4 -> "telecom2G"
            13 -> "HSPA"
            12 -> "HSUPA"
            14 -> "HSPAP"
            11 -> "IDEN"
            15 -> "5G"
            5, 6, 7 -> "telecom3G"
            2 -> "unicom2G"
            16 -> "none"
            else -> throw NullPointerException()
        }

        /**
         * sb is mutated: the message is appended (a null message appends the text null), and the
         * whole builder, including any earlier text, is logged under tag.
         */
        fun logException(thr: Exception, sb: StringBuilder, tag: String?) {
            sb.append(thr.message)
            Log.e(tag, sb.toString())
        }

        /**
         * Computes (a - x) * y + d; for a=5, x=1, y=2, d=3 the result is 11.
         */
        fun lerpFloat(a: Float, x: Float, y: Float, d: Float): Float {
            return ((a - x) * y) + d
        }

        /**
         * The alignment argument is not read; k0.b_2.a_2.k() is passed in its place.
         */
        fun addressPickerOverlay(alignment: k0.b_2.a_2, arrangement: z.d_2.j_2, composer: Y.l_2, changed: Int): K_2 {
            return z.l_2.a(arrangement, k0.b_2.a_2.k(), composer, changed)
        }

        fun addIntOffset(x: Int?, y: Int): Int {
            return E4.c_2.l(x) + y
        }

        /**
         * arrangement is not read; z.d_2.g() is passed instead, as in addressPickerRow.
         */
        fun addressPickerList(arrangement: z.d_2, alignment: k0.b_2.b_3, composer: Y.k_2, changed: Int): K_2 {
            return z.l_2.a(z.d_2.g(), alignment, composer, changed)
        }

        fun rowMeasurePolicy(arrangement: z.d_2, alignment: k0.b_2.c_2, composer: Y.k_2, changed: Int): K_2 {
            return S_2.a(z.d_2.f(), alignment, composer, changed)
        }

        /**
         * s1, l_2 and s2 go only to the two v_2.g calls, which run before the iterator is taken
         * from sequence.
         */
        fun sequenceIterator(
            sequence: Sequence<*>,
            s1: String,
            l_2: Function1<*, *>,
            s2: String
        ): Iterator<*> {
            kotlin.jvm.internal.v_2.g(sequence, s1)
            kotlin.jvm.internal.v_2.g(l_2, s2)
            return sequence.iterator()
        }

        fun borderWithColor(modifier: androidx.compose.ui.d_2.a_2, f: Float, composer: Y.k_2, colorRes: Int): Long {
            z2.g_2.b(composer, g_2.s(modifier, f))
            return d1.q_2.c(colorRes)
        }

        fun addressPickerRow(arrangement: z.d_2, alignment: k0.b_2.b_3, composer: Y.l_2, changed: Int): K_2 {
            return z.l_2.a(z.d_2.g(), alignment, composer, changed)
        }

        /**
         * For 42, No. and # the result is No.42#; a null suffix appends the text null.
         */
        fun buildLabel(value: Long, firstPrefix: String, suffix: String?): StringBuilder {
            return StringBuilder(firstPrefix).append(value).append(suffix)
        }

        fun alphaBlendColor(bg: Float, composer: Y.k_2): Long {
            return D_2.k(o3.a(composer).G(), bg)
        }

        fun textFieldColors(colorCompanion: D_2.a_2, colors: Q_2, composer: Y.l_2, changed: Int): P_2 {
            val color = D_2.h()
            return Q_2.a(color, composer, changed)
        }

        /**
         * Drops size characters from the front and value characters from the end, so abcdef with
         * size 1 and value 2 gives bcd. A size above length minus value throws
         * StringIndexOutOfBoundsException.
         */
        fun trimSuffix(value: Int, size: Int, prefix: String): String {
            return prefix.substring(size, prefix.length - value)
        }

        /**
         * copyOf pads with nulls or truncates to count. For example, args a, b, c with count 2,
         * format %s-%s and prefix ID: give ID:a-b.
         */
        fun formatWithPrefix(args: Array<Any?>, count: Int, format: String, prefix: String): String {
            return prefix + String.format(format, *args.copyOf(count))
        }

        /**
         * As in every theme helper here, the theme argument is unused; Long results come from
         * o3.a(composer) and O_2 results from o3.b(composer).
         */
        fun themeBackgroundColor(theme: o3, composer: Y.k_2): Long {
            return o3.a(composer).M()
        }

        fun joinThree(value: String, sb: String?, size: String?): StringBuilder {
            return StringBuilder(value).append(sb).append(size)
        }

        fun createEmptyFlow(): D5.f_2 {
            FlowKt.noImpl()
            return D5.f_2(0)
        }

        fun createAddressViewModel(
            c: Class<*>?,
            owner: X_2?,
            factory: V_2.c_2?,
            literalProvider: J1.a_2?,
            composer: Y.l_2
        ): androidx.lifecycle.S_2? {
            val viewModel = K1.b_2.a(c, owner, factory, literalProvider, composer)
            composer.I()
            composer.I()
            return viewModel
        }

        /**
         * The modifier step goes through composer, while the returned value comes from
         * themeComposer.
         */
        fun paddedColorScheme(modifier: androidx.compose.ui.d_2.a_2, bg: Float, composer: Y.k_2, themeComposer: Y.k_2): O_2 {
            z2.g_2.b(composer, g_2.g(modifier, bg))
            return o3.b(themeComposer).b()
        }

        fun themeOverlineStyle(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).k()
        }

        fun themeCaptionStyle(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).a()
        }

        fun themeTitleStyle(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).l()
        }

        fun themeTextColor(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).m()
        }

        fun themeBodyStyle(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).b()
        }

        fun themeSurfaceColor(theme: o3, composer: Y.k_2): Long {
            return o3.a(composer).u()
        }

        fun themeSubtitleStyle(theme: o3, composer: Y.k_2): O_2 {
            return o3.b(composer).c()
        }
    }

    /**
     * A null or non-Map argument fails the cast and throws before AddressPickerActivity.h runs.
     */
    override fun a(o: Any?) {
        val map = o as Map<*, *>
        AddressPickerActivity.h(map)
    }

    override fun b(f: Float): Float {
        return p0_2.h(f)
    }
}

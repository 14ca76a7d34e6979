/*
 * Lays out the update's feature list as a column whose modifier chain bounds height with 0.0F and
 * 200.0F, scrolls with scrollState and pads by 16.0F. It draws a fixed heading, then a spacer,
 * then one UpdateDialog.FeatureRow per entry of model.features(), with spacers of the same 12.0F
 * between rows.
 */
package app.refund.ui

import G.n_2

import V.n7
import V.o3

import Y.v0_2
import Y.x1_2

import q.m_2

class ItemListColumn(val scrollState: androidx.compose.foundation.i_2, val model: UpdateInfo) : (Y.k_2, Int) -> Unit {
    override fun invoke(composer: Y.k_2, changed: Int) {
        if ((changed and 0x3) == 2 && composer.v()) {
            composer.x()
            return
        }
        val base = androidx.compose.ui.d_2.a_5
        val fillModifier = androidx.compose.foundation.layout.g_2.e(base, 1.0F)
        val contentModifier = androidx.compose.foundation.layout.f_2.i(
            androidx.compose.foundation.h_2.c(androidx.compose.foundation.layout.g_2.i(fillModifier, 0.0F, 200.0F, 1), this.scrollState), 16.0F)
        val arrangement = z.d_2.g()
        val legacyPolicy = n_2.f(k0.b_2.a, arrangement, composer, 0)
        val compositeKeyHash: Int = composer.F()
        val localMap: v0_2 = composer.A()
        val parent = androidx.compose.ui.c_2.d(composer, contentModifier)
        val computed = J0.g_2.a_2.a()
        if (composer.w() == null) {
            F2.b_2.I()
            throw NullPointerException()
        }
        composer.u()
        if (composer.m()) {
            composer.n(computed)
        } else {
            composer.B()
        }
        val updater = m_2.h(composer, legacyPolicy, composer, localMap)
        if (composer.m() || composer.f() != compositeKeyHash)
            m_2.u(compositeKeyHash, compositeKeyHash, updater, composer)
        x1_2.a(J0.g_2.a_2.d(), composer, parent)
        val bodyLarge = o3.b(composer).j()
        // titleStyle copies the style from o3.b(composer).j(), changing only the W0.E_2.e()
        // argument.
        val titleStyle = R0.O_2.b(bodyLarge, 0L, 0L, W0.E_2.e(), null, 0L, 0, 0L, null, null, 16777211)
        n7.b("更新内容", null, w5.a_2.m(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
            390, 0, 65530)
        val spacing = 12.0F
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(base, spacing))
        composer.L(-274075067)
        val model: UpdateInfo = this.model
        // Each row gets its zero-based index. With three features, rows 0, 1 and 2 are drawn and
        // spacers follow rows 0 and 1, two in total; an empty list leaves just the heading and its
        // spacer.
        model.features().forEachIndexed { index, updateFeature ->
            UpdateDialog.FeatureRow(updateFeature, index, composer)
            composer.L(-274066700)
            // A spacer between items, none after the last one.
            if (index < model.features().lastIndex)
                z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(androidx.compose.ui.d_2.a_5, spacing))
            composer.C()
        }
        // This composer.C() closes the L(-274075067) opened before the loop; each pass of the loop
        // has its own L and C pair.
        composer.C()
        composer.J()
    }
}

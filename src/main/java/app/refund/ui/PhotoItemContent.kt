package app.refund.ui

import G.n_2
import V.n7
import V.o3
import Y.k_2
import Y.x1_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import com.sydetor.customer.data.model.PhotoDto
import q.m_2

class PhotoItemContent(val photo: PhotoDto) : (k_2, Int) -> Unit {

    /**
     * Only the low two bits of changed are tested. For example, changed = 6 gives 6 and 3 = 2, the
     * only case where skipping is considered, and even then only when composer.v() is true.
     */
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when the inputs have not changed
        if ((changed and 3) == 2 && composer.v()) {
            composer.x()
        } else {
            val modifierCompanion = androidx.compose.ui.d_2.a_5
            val padded = f_2.i(g_2.e(modifierCompanion, 1.0F), 16F)
            // Layout node holding the photo details
            val measurePolicy = n_2.f(k0.b_2.a, z.d_2.g(), composer, 0)
            val keyHash = composer.F()
            val localMap = composer.A()
            val materialized = androidx.compose.ui.c_2.d(composer, padded)
            val factory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            composer.u()
            if (composer.m()) {
                composer.n(factory)
            } else {
                composer.B()
            }
            val setKeyHash = m_2.h(composer, measurePolicy, composer, localMap)
            if (composer.m() || composer.f() != keyHash) {
                m_2.u(keyHash, keyHash, setKeyHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, materialized)

            val title = photo.photoType.photoTypeTitle()
            val titleStyle = o3.b(composer).o()
            n7.b(
                title, null, r0.D_2.h(), 0L, W0.E_2.e(), 0L, null, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196992, 0, 65498
            )

            val createdAt = photo.createdAt
            // Each optional line sits between its own L and C calls, which run whether or not the
            // value is null, so both paths make the same paired calls.
            composer.L(1783436225)
            createdAt?.let { time ->
                val timeText = time.formatFullTime()
                val timeStyle = o3.b(composer).c()
                // Secondary lines reuse the title's base colour at 80% opacity.
                val timeColor = r0.D_2.k(r0.D_2.h(), 0.8F)
                n7.b(
                    timeText, f_2.m(modifierCompanion, 0F, 2F, 0F, 0F, 13), timeColor, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, timeStyle, composer, 432, 0, 65528
                )
            }
            composer.C()

            val description = photo.description
            // A key distinct from the time block keeps the two optional groups apart.
            composer.L(1783451408)
            description?.let { description ->
                val descriptionStyle = o3.b(composer).c()
                val descriptionColor = r0.D_2.k(r0.D_2.h(), 0.8F)
                n7.b(
                    description, f_2.m(modifierCompanion, 0F, 4F, 0F, 0F, 13), descriptionColor, 0L, null,
                    0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 432, 0, 65528
                )
            }
            composer.C()
            composer.J()
        }
    }
}

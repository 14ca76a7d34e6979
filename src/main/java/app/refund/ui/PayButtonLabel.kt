package app.refund.ui

import V.U2_2
import V.n7

import com.sydetor.customer.domain.model.Order

class PayButtonLabel(val order: Order, val payCount: Y.p0_2<Int>) : (z.V_2, Y.k_2, Int) -> Unit {
    override fun invoke(rowScope: z.V_2, composer: Y.k_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        val step: Int = CancelOrderDialog.getStep(this.payCount)
        val path: x0.d_2
        // The icon switches on the same test as the confirm colour in OrderCancelCard: a paid
        // order before step 2. Keep the two in step.
        if (step < 2 && this.order.paymentStatus == "paid") {
            path = Q.b_2.a()
        } else {
            path = R.y_2.a()
        }
        val base = androidx.compose.ui.d_2.a_5
        U2_2.a(path, null, androidx.compose.foundation.layout.g_2.o(base, 18.0F), 0L, composer, 432, 8)
        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(base, 8.0F))
        val paid: Boolean = this.order.paymentStatus == "paid"
        // Unpaid orders, and paid orders at step 2 or beyond, keep this label. Paid step 0 and
        // step 1 get their own labels.
        var label: String = "确认取消"
        if (paid) {
            if (CancelOrderDialog.getStep(this.payCount) == 0) {
                label = "下一步"
            } else if (CancelOrderDialog.getStep(this.payCount) == 1) {
                label = "我已了解"
            }
        }
        n7.b(label, null, 0L, 0L, W0.E_2.e(), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
    }
}

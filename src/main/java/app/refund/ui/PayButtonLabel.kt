/*
 * Fills the cancel dialog's confirm button with an 18dp icon, an 8dp gap and a label picked from
 * order.paymentStatus and payCount. A paid order shows an arrow while payCount is below 2, labeled
 * "下一步" at 0 and "我已了解" at 1; from 2 on, and for any unpaid order, it shows a check icon with
 * "确认取消".
 */
package app.refund.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sydetor.customer.domain.model.Order

class PayButtonLabel(val order: Order, val payCount: MutableState<Int>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val step: Int = this.payCount.value
        // The arrow test matches the one OrderCancelCard uses for the button color and in
        // confirmCancel, so the arrow shows exactly on presses that only advance the step.
        val path = if (step < 2 && this.order.paymentStatus == "paid") Icons.AutoMirrored.Filled.ArrowForward else Icons.Default.CheckCircle
        val base = Modifier
        Icon(path, contentDescription = null, modifier = base.size(18.dp))
        Spacer(base.width(8.dp))
        val paid: Boolean = this.order.paymentStatus == "paid"
        var label: String = "确认取消"
        if (paid) {
            if (this.payCount.value == 0) {
                label = "下一步"
            } else if (this.payCount.value == 1) {
                label = "我已了解"
            }
        }
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}

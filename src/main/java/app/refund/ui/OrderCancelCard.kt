package app.refund.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydetor.customer.domain.model.Order

/**
 * Cancel card. payCount holds the step of a paid order, and reason holds the typed text. onCancel
 * backs the left button, and onReasonChanged receives the final reason text.
 */
class OrderCancelCard(val order: Order, val payCount: MutableState<Int>, val reason: MutableState<String>, val onCancel: () -> Unit, val onReasonChanged: (String) -> Unit) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val base = Modifier
        val spacing = 24.dp
        Column(base.fillMaxWidth().padding(spacing, 32.dp, spacing, spacing), horizontalAlignment = Alignment.CenterHorizontally) {
            // Scrollable column holding the header, the explanation and the reason input.
            Column(base.fillMaxWidth().weight(1f, false).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                CancelDialogIcon()
                Spacer(base.height(spacing))
                Text("确认取消订单", fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
                Spacer(base.height(spacing))
                val paid: Boolean = order.paymentStatus == "paid"
                // Only a paymentStatus exactly equal to "paid" goes through the steps. Any other value,
                // including null or a different case, shows the unpaid notice.
                if (paid) {
                    PaidCancelSteps(order, payCount.value) { updateStep(payCount, it) }
                } else {
                    UnpaidCancelNotice(order)
                }
                Spacer(base.height(spacing))
                CancelReasonInput(reason.value) { updateReason(reason, it) }
            }
            // The scrolling column closes before the button row starts, so the buttons stay fixed
            // below the scrolled content.
            Spacer(base.height(spacing))

            // Button row: dismiss on the left, confirm or next step on the right.
            val gap = 12.dp
            Row(base.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(gap)) {
                // Both buttons get the same weight(1f) modifier, so they are sized alike.
                val primary = MaterialTheme.colorScheme.primary
                OutlinedButton(onCancel, base.weight(1f), shape = RoundedCornerShape(gap),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = primary),
                    border = BorderStroke(1.5.dp, primary.copy(alpha = 0.5f)), content = RefundCancelContent.keepOrderButton)
                // The test must match confirmCancel and PayButtonLabel: primary marks the steps
                // that only advance, and error marks the submitting press.
                val containerColor = if (payCount.value < 2 && order.paymentStatus == "paid") primary else MaterialTheme.colorScheme.error
                Button({ confirmCancel(order, onReasonChanged, payCount, reason) }, base.weight(1f), shape = RoundedCornerShape(gap),
                    colors = ButtonDefaults.buttonColors(containerColor = containerColor)) { PayButtonLabel(order, payCount).invoke(this) }
            }
        }
    }

    companion object {
        // Confirm button: advances the paid-order steps, otherwise submits the reason.
        @JvmStatic
        fun confirmCancel(order: Order, onConfirm: (String) -> Unit, stepState: MutableState<Int>, reasonState: MutableState<String>) {
            // A paid order at step 0 needs three presses: 0 to 1, 1 to 2, then submit. An unpaid
            // order submits on the first press.
            if (order.paymentStatus == "paid" && stepState.value < 2) {
                stepState.value = stepState.value + 1
            } else {
                val reasonText: String = reasonState.value
                // Only an empty string is replaced by the default reason. Whitespace-only text is
                // passed on unchanged.
                onConfirm.invoke(if (reasonText.length == 0) "用户主动取消" else reasonText)
            }
        }

        @JvmStatic
        fun updateStep(stepState: MutableState<Int>, step: Int) {
            stepState.value = step
        }

        @JvmStatic
        fun updateReason(reasonState: MutableState<String>, text: String) {
            reasonState.value = text
        }
    }
}

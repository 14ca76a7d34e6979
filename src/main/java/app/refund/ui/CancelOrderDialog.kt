package app.refund.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydetor.customer.domain.model.Order

/**
 * 取消订单 for [order]: the card OrderCancelCard lays out, over the step (a paid order's 0 to 2) and
 * the typed reason held here. [onConfirm] gets the reason; 保留订单, back and a tap outside run
 * [onDismiss]. The card sets its own width: a dialog of the platform's width doesn't follow
 * content that changes height, as the steps do.
 */
@Composable
fun CancelOrderDialog(order: Order, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    val step = remember { mutableStateOf(0) }
    val reason = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(Modifier.padding(24.dp), shape = RoundedCornerShape(24.dp)) { OrderCancelCard(order, step, reason, onDismiss, onConfirm).invoke(this) }
    }
}

@Composable
internal fun CancelDialogIcon() {
    Box(Modifier.size(72.dp).clip(CircleShape).background(MaterialTheme.colorScheme.errorContainer), contentAlignment = Alignment.Center) {
        Icon(Icons.Default.Warning, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.error)
    }
}

/**
 * A paid order's steps: what is refunded (0), how the refund goes (1), that the cancel can't be
 * undone (2). The step dots before [step] go back to their step; steps slide forward and back.
 */
@Composable
internal fun PaidCancelSteps(order: Order, step: Int, onStepChange: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(3) { index ->
            val color = if (index <= step) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
            Box(Modifier.size(10.dp).clip(CircleShape).background(color).clickable(enabled = index < step) { onStepChange(index) })
        }
    }
    AnimatedContent(step, Modifier.padding(top = 16.dp), transitionSpec = {
        if (targetState > initialState) slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
        else slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
    }, label = "cancelStep") { shown ->
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (shown) {
                0 -> {
                    InfoRow("订单编号", order.orderNumber)
                    InfoRow("退款金额", "¥" + String.format("%.2f", order.totalPrice), MaterialTheme.colorScheme.error)
                    InfoRow("退款方式", "原路退回")
                    Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1)), content = RefundCancelContent.refundNoticeCard)
                }
                1 -> {
                    Text("退款流程", style = MaterialTheme.typography.titleMedium)
                    listOf("取消订单", "系统自动发起退款", "款项原路退回到支付账户").forEachIndexed { index, text -> Text("${index + 1}. $text") }
                }
                else -> Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer), content = RefundCancelContent.cancelWarningCard)
            }
        }
    }
}

@Composable
private fun InfoRow(label: String, value: String, valueColor: Color = Color.Unspecified) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, color = valueColor)
    }
}

@Composable
internal fun UnpaidCancelNotice(order: Order) {
    Text("订单 ${order.orderNumber} 尚未支付，取消后将无法恢复", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
internal fun CancelReasonInput(reason: String, onReasonChange: (String) -> Unit) {
    OutlinedTextField(reason, onReasonChange, Modifier.fillMaxWidth(), label = { Text("取消原因（选填）") }, minLines = 2)
}

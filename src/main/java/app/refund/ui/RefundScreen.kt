package app.refund.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A step of the refund timeline. */
enum class RefundStepState { COMPLETED, CURRENT, PENDING }

/** The refund progress card's parts (PhotoCardContent's card, UploadStatusContent). */
object RefundScreen {
    fun isRefundProgressExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value

    fun setRefundProgressExpanded(expanded: MutableState<Boolean>, value: Boolean) {
        expanded.value = value
    }

    @Composable
    fun showRefundProgressHeader(status: RefundInfo?, expanded: Boolean, onToggleExpand: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onToggleExpand).padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("退款进度", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                status?.let { Text("¥%.2f".format(it.amount), style = MaterialTheme.typography.bodyMedium) }
            }
            Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, if (expanded) "收起" else "展开")
        }
    }

    @Composable
    fun showSuccessContent(status: RefundInfo?) {
        Text("退款成功", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        status?.refundTime?.let { Text("退款时间: $it", style = MaterialTheme.typography.bodySmall) }
        status?.transactionId?.let { Text("交易号: $it", style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showFailedContent(status: RefundInfo?, onRetry: () -> Unit) {
        Text("退款失败", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.error)
        status?.failReason?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showProcessingContent(status: RefundInfo?) {
        Text(status?.currentStep ?: "退款处理中", fontWeight = FontWeight.Bold)
        LinearProgressIndicator(progress = { status?.progress ?: 0f }, modifier = Modifier.fillMaxWidth())
    }

    @Composable
    fun showRefundTimeline(status: RefundInfo?) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            status?.timeline.orEmpty().forEach { item ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(
                        item.title,
                        color = if (item.status == RefundStepState.PENDING) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f) else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (item.status == RefundStepState.CURRENT) FontWeight.Bold else FontWeight.Normal
                    )
                    Text(item.time, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    @Composable
    fun showEstimatedArrivalTime(status: RefundInfo?) {
        status?.estimatedArrival?.let { Text("预计到账: $it", style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showRefundActionButtons(status: RefundInfo?, onRetry: () -> Unit) {
        if (status?.status == "failed") {
            Button(onClick = onRetry, content = ShareDialogContent.retryButton)
        }
    }
}

object RefundScreens {
    fun setNoticeVisible(visible: MutableState<Boolean>, value: Boolean) {
        visible.value = value
    }
}

/*
 * Renders the expanded detail body inside an AnimatedVisibility block: a faint divider, then
 * status-specific content, the timeline, the estimated arrival time and the action buttons. Each
 * part is drawn by a RefundScreen helper that receives the same status. onRetry reaches only the
 * failed content and the action buttons.
 */
package app.refund.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 展开后的详细内容
 * 功能：展示成功/失败/处理中的不同内容、时间线、预计时间、操作按钮
 */
class UploadStatusContent(
    private val status: RefundInfo?,
    private val onRetry: () -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.08f)
            )
            
            // 根据状态显示不同内容的 when 表达式
            when (status?.status ?: "processing") {
                "success" -> RefundScreen.showSuccessContent(status)
                "failed" -> RefundScreen.showFailedContent(status, onRetry)
                "processing" -> RefundScreen.showProcessingContent(status)
                else -> RefundScreen.showProcessingContent(status)
            }
            
            // 时间线
            RefundScreen.showRefundTimeline(status)
            
            // 预计时间
            RefundScreen.showEstimatedArrivalTime(status)
            
            // 操作按钮
            RefundScreen.showRefundActionButtons(status, onRetry)
        }
    }
}

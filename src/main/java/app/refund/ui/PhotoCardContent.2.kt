package app.refund.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * CardContent 逻辑
 * 功能：管理卡片内容的展开/收起状态和内容显示
 */
class PhotoCardContent(
    private val status: RefundInfo?,
    private val expanded: MutableState<Boolean>,
    private val onRetry: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Read on each recomposition so the header reflects the current state.
        val isExpanded = RefundScreen.isRefundProgressExpanded(expanded)
        
        Column {
            // 头部，点击切换展开状态
            RefundScreen.showRefundProgressHeader(
                status = status,
                expanded = isExpanded,
                onToggleExpand = remember {
                    {
                        // The remembered lambda re-reads the state when clicked, so toggling never
                        // uses a stale captured value.
                        RefundScreen.setRefundProgressExpanded(
                            expanded,
                            !RefundScreen.isRefundProgressExpanded(expanded)
                        )
                    }
                }
            )
            
            // 展开内容
            AnimatedVisibility(
                visible = RefundScreen.isRefundProgressExpanded(expanded),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // UploadStatusContent's invoke extends AnimatedVisibilityScope, so it can only be
                // called inside this block.
                UploadStatusContent(
                    status = status,
                    onRetry = onRetry
                )()
            }
        }
    }
}

package com.sydetor.customer.ui.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order

/**
 * Expanded shows at most 3 orders and collapsed at most 2. take() returns the whole list when it
 * is shorter. The expanded state is read and flipped here, but the caller owns it.
 */
@Composable
fun OrderCardContent(
    orders: List<Order>,
    onToggleClick: () -> Unit,
    expanded: MutableState<Boolean>,
    onOrderClick: (String) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Drawn first so the Column stacks on top of it inside the Box.
        OrderCardBackground()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            // 标题行，包含折叠/展开按钮
            showHeaderSection(orders.size, onToggleClick, expanded.value) { expanded.value = !expanded.value }

            Spacer(modifier = Modifier.height(16.dp))

            // 订单内容区域
            if (orders.isEmpty()) {
                // An empty list skips AnimatedContent, so flipping expanded changes nothing in
                // this area.
                showEmptyOrdersContent(onToggleClick)
            } else {
                // 展开/收起状态切换的动画
                AnimatedContent(
                    targetState = expanded.value,
                    transitionSpec = {
                        contentTransform()
                    },
                    label = "expanded_content_animation"
                ) { isExpanded ->
                    if (isExpanded) {
                        // 展开状态 - 显示3个订单卡片
                        showExpandedOrdersList(orders.take(3), onOrderClick)
                    } else {
                        // 折叠状态 - 显示2张订单卡片
                        showCompactOrdersView(orders.take(2), onOrderClick)
                    }
                }
            }
        }
    }
}

/**
 * 内容切换动画
 */
private fun contentTransform(): ContentTransform {
    // Both fades last 300 ms and start together, so the old and new content cross-fade over the
    // same window.
    return fadeIn(
        animationSpec = tween(
            durationMillis = 300
        )
    ) togetherWith fadeOut(
        animationSpec = tween(
            durationMillis = 300
        )
    )
}

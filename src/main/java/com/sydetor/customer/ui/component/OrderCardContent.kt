/*
 * Renders a white rounded card listing recent orders: a header row, then either an empty-state
 * prompt or a short list of order rows. The caller owns the expanded flag, and the header's toggle
 * flips it here directly. AnimatedContent then cross-fades between the collapsed list (first two
 * orders) and the expanded list (first three). The "查看全部" button and the empty-state button both
 * call onToggleClick. Tapping a row passes that order's id to onOrderClick.
 */
package com.sydetor.customer.ui.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.screen.home.HomeComposables

/**
 * The expanded state is both read and written here, so the caller's MutableState must outlive
 * recompositions or each toggle is lost. onToggleClick never toggles anything; it only serves
 * "查看全部" and the empty-state button.
 */
@Composable
fun OrderCardContent(
    orders: List<Order>,
    onToggleClick: () -> Unit,
    expanded: MutableState<Boolean>,
    onOrderClick: (String) -> Unit
) {
    // A Box lets the background layer size itself to the padded column rather than the other way
    // round.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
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
                // With no orders the count is 0, so the header shows no toggle, and the button
                // reuses onToggleClick.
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
    // Fade-in and fade-out run at the same time for 300 ms each, so the two lists cross-fade
    // instead of one replacing the other abruptly.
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

/** The card's white rounded ground, as large as the content above it. */
@Composable
private fun BoxScope.OrderCardBackground() {
    // matchParentSize takes the Box's size only after the column is measured, so the ground
    // follows content height and never enlarges the card; being drawn first, it sits beneath the
    // column.
    Box(Modifier.matchParentSize().clip(RoundedCornerShape(16.dp)).background(Color.White))
}

/** 最近订单 with 展开/收起 (only when there are more orders than the collapsed card shows) and 查看全部. */
@Composable
private fun showHeaderSection(count: Int, onViewAll: () -> Unit, expanded: Boolean, onToggle: () -> Unit) {
    // weight(1f) on the title pushes both buttons to the row's end.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("最近订单", fontWeight = FontWeight.Bold, fontSize = 16.sp, modifier = Modifier.weight(1f))
        // With two or fewer orders the collapsed and expanded lists are identical, so the toggle
        // is hidden; with five orders, collapsed shows 2 and expanded shows 3.
        if (count > 2) TextButton(onClick = onToggle) { Text(if (expanded) "收起" else "展开") }
        TextButton(onClick = onViewAll) { Text("查看全部") }
    }
}

@Composable
private fun showEmptyOrdersContent(onCreateClick: () -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("暂无订单", color = AppColors.textHint)
        Spacer(modifier = Modifier.height(12.dp))
        // The button's content comes from HomeComposables.emptyOrdersLambda, and its click goes to
        // the card's onToggleClick.
        Button(onClick = onCreateClick, content = HomeComposables.emptyOrdersLambda)
    }
}

/**
 * The body is the same as the compact view; the lists differ only in how many orders the caller
 * passes (3 here, 2 there).
 */
@Composable
private fun showExpandedOrdersList(orders: List<Order>, onOrderClick: (String) -> Unit) {
    Column { orders.forEach { recentOrderRow(it, onOrderClick) } }
}

@Composable
private fun showCompactOrdersView(orders: List<Order>, onOrderClick: (String) -> Unit) {
    Column { orders.forEach { recentOrderRow(it, onOrderClick) } }
}

/** One order: number, status and route; a tap opens its detail. */
@Composable
private fun recentOrderRow(order: Order, onOrderClick: (String) -> Unit) {
    // The divider sits above every row, including the first, separating the list from the header.
    HorizontalDivider(color = AppColors.divider)
    // clickable comes before padding, so the tap area includes the 12 dp vertical padding.
    Column(Modifier.fillMaxWidth().clickable { onOrderClick(order.id) }.padding(vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets a long order number shrink while keeping the status chip at the
            // row's end.
            Text(order.orderNumber, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            OrderStatusChip(order)
        }
        Text("${order.originAddress} → ${order.destinationAddress}", color = AppColors.textSecondary, fontSize = 13.sp)
    }
}

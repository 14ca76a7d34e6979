/*
 * Draws a collapsible section: a clickable header row with an icon, a title, an optional completed
 * check and an up/down arrow, above a body that animates in and out. The card keeps no open or
 * closed state of its own. The caller owns expanded and must flip it inside onToggle, or clicks
 * change nothing. The body lambda goes through AnimatedContentSlot2, whose Slot extension lays it
 * out in a Column inside the AnimatedVisibility scope.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp

@Composable
fun ColumnScope.ExpandableCard(
    title: String,
    icon: ImageVector,
    expanded: Boolean,
    completed: Boolean,
    onToggle: () -> Unit,
    bodyContent: @Composable ColumnScope.() -> Unit
) {
    Column {
        // Keyed on onToggle, so the click lambda is rebuilt only when the caller passes a
        // different callback. An unchanged callback keeps the same instance across recompositions.
        val onClick = remember(onToggle) {
            { onToggle() }
        }
        // ── 标题行（可点击展开/收起）────────────────────
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically  // 垂直居中对齐
        ) {
            // 左侧图标
            Icon(
                imageVector = icon,
                contentDescription = title,
                tint = if (expanded) AppColors.primary else AppColors.textSecondary
            )
            Spacer(Modifier.width(16.dp))
            // 标题文字
            Text(
                title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                color = if (expanded) AppColors.textPrimary else AppColors.textSecondary
            )
            // 已完成状态显示图标
            if (completed) {
                // The check and its 8dp gap appear only when completed is true. The weighted title
                // shrinks to make room, so the arrow stays at the right edge.
                Icon(Icons.Filled.CheckCircle, contentDescription = "已完成", tint = AppColors.success)
                Spacer(Modifier.width(8.dp))
            }
            // 右侧展开/收起图标
            Icon(
                imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = "展开/折叠",
            )
        }
        // ── 可展开内容区域（带淡入淡出与展开收起动画）──────────────
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(animationSpec = tween(durationMillis = 300)) + expandVertically(),  // 300ms 淡入
            exit = fadeOut(animationSpec = tween(durationMillis = 300)) + shrinkVertically()  // 300ms 淡出
        ) {
            // run makes the slot the dispatch receiver, while the enclosing AnimatedVisibility
            // lambda supplies the AnimatedVisibilityScope receiver that Slot also needs. Enter and
            // exit both fade over 300 ms alongside a height change that uses the default spec.
            AnimatedContentSlot2(bodyContent).run { Slot() }
        }
    }
}

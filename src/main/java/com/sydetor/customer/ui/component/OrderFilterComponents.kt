/*
 * Provides text and row slots for an order list header: a count line, an "all" link row and a
 * history button label. Colors are fixed hex values, so unlike the theme-driven slots elsewhere
 * these do not change with the color scheme.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object OrderFilterComponents {
  /**
   * Picks the wording from the count: 0 gives a no-orders message, 1 a singular sentence, and
   * anything else, negatives included, the generic form, so 3 becomes "3 个活跃订单".
   */
  val activeOrderCount: @Composable (Int) -> Unit = { count ->
    Text(
      text = when (count) {
        0 -> "暂无进行中的订单"
        1 -> "1个订单正在处理"
        else -> "${count} 个活跃订单"
      },
      color = Color(0xFF8F95B2),
      fontSize = 12.sp,
    )
  }

  /**
   * The label and the chevron share one blue, sit 4dp apart and are centered vertically.
   */
  val allFilterRow: @Composable () -> Unit = {
    androidx.compose.foundation.layout.Row(
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
      horizontalArrangement = Arrangement.spacedBy(4.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = "全部",
        color = Color(0xFF007AFF),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
      )
      Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color(0xFF007AFF),
      )
    }
  }

  val historyOrderButton: @Composable RowScope.() -> Unit = {
    Text(
      text = "查看历史订单",
      fontSize = 14.sp,
    )
  }
}

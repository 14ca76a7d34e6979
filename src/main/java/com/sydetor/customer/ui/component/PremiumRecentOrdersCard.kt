package com.sydetor.customer.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.sydetor.customer.domain.model.Order

/** 最近订单卡片：每单的单号、状态和起止地址，点击进入详情；“查看全部”进入订单列表。 */
@Composable
fun PremiumRecentOrdersCard(orders: List<Order>, onViewAll: () -> Unit, onOrderClick: (String) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("最近订单", fontWeight = FontWeight.Bold, fontSize = 16.sp, modifier = Modifier.weight(1f))
            TextButton(onClick = onViewAll) { Text("查看全部") }
        }
        if (orders.isEmpty()) {
            Text("暂无订单", color = AppColors.textHint, modifier = Modifier.padding(16.dp))
        }
        orders.forEach { order ->
            HorizontalDivider(color = AppColors.divider)
            Column(Modifier.fillMaxWidth().clickable { onOrderClick(order.id) }.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(order.orderNumber, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
                    OrderStatusChip(order)
                }
                Text("${order.originAddress} → ${order.destinationAddress}", color = AppColors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}

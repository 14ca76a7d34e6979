/*
 * Renders the fee section of an order screen as three stacked rows: a heading with a coloured
 * status label, the total price with a link to the breakdown, and the payer. All content comes
 * from the constructor, and the card keeps no state of its own. Interaction leaves only through
 * onDetailClick, so the caller decides what the breakdown link opens. The status colour arrives
 * packed in amountCents rather than as a Color, and isGroupOrder switches the total to a
 * struck-through grey.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.toChinesePaymentPayer

/**
 * 费用信息卡片内容
 */
class OrderFeeCard(
    private val amountCents: Long,
    private val order: Order,
    private val title: String,
    private val isGroupOrder: Boolean,
    private val onDetailClick: () -> Unit
) {

    /**
     * Draws into its own Column rather than into the receiver's, so the ColumnScope receiver only
     * restricts where this can be called. In each SpaceBetween row below, the label is pushed to
     * the left edge and its value to the right.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The full-width column gets 16dp padding on every side, and the 12dp and 8dp spacers
        // below separate the three rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween keeps the fixed heading at the start and the status label at the end,
            // whatever the label's length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "费用信息",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                // 状态标签（amountCents 为打包后的颜色值）
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = Color(amountCents.toULong()).copy(alpha = 0.15f)
                ) {
                    // This uses the same packed colour as the label background but at full alpha,
                    // so the text stays readable on its 15% tint; an opaque red value, for
                    // example, gives red text on a pale red pill.
                    Text(
                        text = title,
                        color = Color(amountCents.toULong()),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // 总费用行
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label and link are stacked in one Column, so the price on the right is centred
                // against both lines.
                Column {
                    Text(
                        text = "总费用",
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // 查看明细链接
                    Row(
                        modifier = Modifier.clickable { onDetailClick() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "点击查看明细",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The arrow sits inside the clickable Row, so tapping either the text or
                        // the icon calls onDetailClick, while the 总费用 label above does not respond
                        // to taps.
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = "查看详情",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                // Two decimals are always shown, so a totalPrice of 12.5 becomes ¥12.50.
                // String.format uses the default locale, so the decimal separator follows the
                // device setting. Group orders show this price in grey and struck through, and
                // other orders show it in the primary colour.
                Text(
                    text = "¥" + String.format("%.2f", order.totalPrice),
                    color = if (isGroupOrder) Color.Gray else MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    textDecoration = if (isGroupOrder) TextDecoration.LineThrough else TextDecoration.None,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // 支付方信息
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and caption share a nested Row, so the outer SpaceBetween treats them as
                // one left-hand block set against the payer chip.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = "支付方",
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "支付方",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                ) {
                    // The payer text is whatever toChinesePaymentPayer returns for
                    // order.paymentPayer, shown on a surfaceVariant tint at 30% alpha.
                    Text(
                        text = toChinesePaymentPayer(order.paymentPayer),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

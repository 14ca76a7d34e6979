/*
 * Draws the Compose pieces for paying an order and showing its payment details, all in Alipay
 * styling. PaymentButton works out a pay amount, decides from the order's status, its payment
 * status and the showPay flag whether a button appears, and shows a spinner in place of its label
 * while loading. PaymentMethodInfo shows the payment-method row only for a few settled statuses.
 * PaymentStatusCard shows a status label and the order total, mapping one status string through
 * two private lookups that use the same case groups. Nothing is stored; each composable reads only
 * the Order and flags it is given.
 */
package com.sydetor.customer.ui.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.domain.model.Order

// 支付宝品牌色
val AlipayBlue = Color(0xFF1677FF)

/**
 * 支付按钮组件
 * 当前仅支持支付宝支付
 * 
 * @param order 订单信息
 * @param amount 支付金额（可选，为空时使用订单总价）
 * @param showPay 是否显示支付按钮
 * @param onPayClick 点击支付按钮的回调
 * @param modifier Modifier
 * @param isLoading loading状态，加载中时按钮不可点击并显示进度
 */
@Composable
fun PaymentButton(
    order: Order,
    amount: Double? = null,
    showPay: Boolean = false,
    onPayClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // A non-null amount always replaces totalPrice, even 0.0. For example, amount 0.0 with a total
    // of 30.0 gives payAmount 0.0, and that hides the button because both show conditions need a
    // value above 0.
    val payAmount = amount ?: order.totalPrice
    
    // This logs to stdout on every recomposition.
    println("PaymentButton: order.status = ${order.status}, order.paymentStatus = ${order.paymentStatus}, order.totalPrice = ${order.totalPrice}")
    
    // 已取消的订单不显示支付按钮；
    // 否则 showPay 为真，或 paymentStatus 为 unpaid 时，且金额大于 0 才显示
    val shouldShowPayButton = if (order.status.equals("cancelled", ignoreCase = true)) {
        // The cancelled check ignores case and comes before showPay, so "CANCELLED" hides the
        // button even when showPay is true. In the else branch && binds tighter than ||, and
        // paymentStatus is lowercased. So showPay false, paymentStatus "UNPAID" and payAmount 12.5
        // still show the button.
        false
    } else {
        // 如果传入了showPay参数，优先使用它；否则根据订单状态判断
        showPay && payAmount > 0 || (order.paymentStatus?.lowercase() == "unpaid" && payAmount > 0)
    }
    
    println("PaymentButton: showPayButton = $shouldShowPayButton")
    
    // 如果不应该显示支付按钮，直接返回
    if (!shouldShowPayButton) {
        // Returning early draws nothing, so the caller's modifier is never applied and the slot
        // takes no space.
        return
    }
    
    // 立即支付按钮
    Button(
        onClick = onPayClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !isLoading,
        colors = ButtonDefaults.buttonColors(
            containerColor = AlipayBlue,
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        // enabled is false while loading, so taps are ignored. The spinner replaces the icon, the
        // label and the amount.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // The icon has no content description because the text next to it already names the
            // action.
            Icon(
                imageVector = Icons.Filled.Payment,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "立即支付",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The amount is formatted to two decimals with the default locale, so 12.5 shows as
            // "¥12.50".
            Text(
                text = "¥${String.format("%.2f", payAmount)}",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 支付方式显示组件
 * 仅在订单状态为 paid/completed/driver_taken 时显示支付宝支付方式
 */
@Composable
fun PaymentMethodInfo(
    order: Order,
    modifier: Modifier = Modifier
) {
    // 先应用 modifier，确保它在 if 块之前
    val finalModifier = if (order.status == "paid" || order.status == "completed" || order.status == "driver_taken") {
        // The status match here is exact and case-sensitive, so "Paid" counts as not shown.
        // fillMaxWidth is added only when the row is drawn.
        modifier.fillMaxWidth()
    } else {
        modifier
    }
    
    // This repeats the same three-status check. For any other status nothing is drawn and
    // finalModifier goes unused.
    if (order.status == "paid" || order.status == "completed" || order.status == "driver_taken") {
        Row(
            modifier = finalModifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "支付方式",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "支付宝",
                    color = AlipayBlue,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * 支付状态显示组件
 */
@Composable
fun PaymentStatusCard(
    order: Order,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "支付状态",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                // paymentStatus wins, and order.status is used only when it is null. Both helpers
                // get the same value, so the text and its color always match.
                Text(
                    text = getPaymentStatusText(order.paymentStatus ?: order.status),
                    color = getPaymentStatusColor(order.paymentStatus ?: order.status),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // This reads order.status exactly, not paymentStatus. The label and the amount
                // color can therefore differ from the status text shown on the left.
                Text(
                    text = if (order.status == "pending") "待支付金额" else "支付金额",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // The orange and green match the pending and paid colors in getPaymentStatusColor.
                Text(
                    text = "¥${String.format("%.2f", order.totalPrice)}",
                    color = if (order.status == "pending") Color(0xFFFFA726) else Color(0xFF4CAF50),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * Input is lowercased, so case does not matter. Null and unknown values fall through to "待支付", for
 * example "PENDING_PAYMENT" and "something" both give "待支付".
 */
private fun getPaymentStatusText(status: String?): String {
    return when (status?.lowercase()) {
        "paid", "completed", "driver_taken" -> "已支付"
        "unpaid", "pending", "pending_payment" -> "待支付"
        "cancelled" -> "已取消"
        "refunded" -> "已退款"
        "failed" -> "支付失败"
        else -> "待支付"
    }
}

/**
 * The branches keep the same groups as getPaymentStatusText so each label gets its own color. A
 * status added to one helper needs adding to the other.
 */
private fun getPaymentStatusColor(status: String?): Color {
    return when (status?.lowercase()) {
        "paid", "completed", "driver_taken" -> Color(0xFF4CAF50)
        "unpaid", "pending", "pending_payment" -> Color(0xFFFFA726)
        "cancelled" -> Color(0xFF9E9E9E)
        "refunded" -> Color(0xFF3F51B5)
        "failed" -> Color(0xFFE91E63)
        else -> Color(0xFFFFA726)
    }
}

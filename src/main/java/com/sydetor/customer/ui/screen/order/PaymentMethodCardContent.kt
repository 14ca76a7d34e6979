/*
 * Renders the payment section of an order: two payment-method chips, the order's payment status
 * card, optional status and error messages, and a pay button. Every displayed value comes from the
 * OrderPaymentUiState or the constructor arguments, and user actions leave only through
 * onPaymentMethodSelected and onPay. The class never changes the state itself. A chip therefore
 * appears selected only after the caller supplies a state whose selectedPaymentMethod holds the
 * new choice.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.ui.payment.OrderPaymentUiState
import com.sydetor.customer.ui.payment.PaymentButton
import com.sydetor.customer.ui.payment.PaymentStatusCard

/**
 * 支付方式选择卡片内容
 */
internal class PaymentMethodCardContent(
    private val order: Order,
    private val state: OrderPaymentUiState,
    private val amount: Double,
    private val payEnabled: Boolean,
    private val onPay: () -> Unit,
    private val onPaymentMethodSelected: (PaymentMethod) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = "支付信息", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            
            // 支付方式选择
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each chip compares state.selectedPaymentMethod with its own constant, so at most
                // one chip is highlighted, and any other value leaves both unselected.
                PaymentMethodOption(text = "支付宝", selected = state.selectedPaymentMethod == PaymentMethod.ALIPAY, onClick = {
                    onPaymentMethodSelected(PaymentMethod.ALIPAY)
                })
                PaymentMethodOption(text = "微信支付", selected = state.selectedPaymentMethod == PaymentMethod.WECHAT, onClick = {
                    onPaymentMethodSelected(PaymentMethod.WECHAT)
                })
            }
            
            // 支付状态提示
            PaymentStatusCard(order = order)
            
            // Status and error messages are checked independently, so both can appear at once,
            // with the status line above the error line.
            if (state.statusMessage != null) {
                Text(
                    text = state.statusMessage,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            if (state.errorMessage != null) {
                Text(
                    text = state.errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            // 支付按钮
            PaymentButton(
                order = order,
                amount = amount,
                showPay = payEnabled,
                onPayClick = onPay,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isProcessing
            )
        }
    }
}

/** One payment method as a chip; [selected] highlights it. */
@Composable
private fun PaymentMethodOption(text: String, selected: Boolean, onClick: () -> Unit) {
    // The selected flag drives the chip's highlight, and onClick is forwarded unchanged.
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) })
}

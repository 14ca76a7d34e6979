/*
 * Lays out the payment method step: an amount card followed by one selectable card each for alipay
 * and wechat. The caller owns the selection. This composable only compares selected with the
 * method keys to style each card and reports taps through onSelect. The highlight therefore moves
 * only when the caller passes back a new selected value. The inner option cards receive the same
 * selected and onSelect.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun PaymentMethodContent(
    amount: Double,
    selected: String,
    onSelect: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Amount
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF9E6)),
            modifier = Modifier.fillMaxWidth()
        ) {
            // AmountCard renders the amount inside a fixed-colour card. Here amount is non-null,
            // unlike in PayerOptionsContent.
            AmountCard(amount)
        }

        // alipay
        Card(
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(
                if (selected == "alipay") 2.dp else 1.dp,
                if (selected == "alipay") AppColors.primary else AppColors.border
            ),
            colors = CardDefaults.cardColors(
                containerColor = if (selected == "alipay")
                    Color(0xFFE3F2FD) else AppColors.surfaceVariant
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect("alipay") }
        ) {
            // A tap anywhere on the card reports "alipay". When selected, the card gets a 2 dp
            // primary border and a highlighted background.
            AlipayOptionCard(selected, onSelect)
        }

        // wechat
        Card(
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(
                if (selected == "wechat") 2.dp else 1.dp,
                if (selected == "wechat") AppColors.success
                else AppColors.border
            ),
            colors = CardDefaults.cardColors(
                containerColor = if (selected == "wechat")
                    Color(0xFFE8F5E9) else AppColors.surfaceVariant
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect("wechat") }
        ) {
            // Mirrors the alipay card but uses AppColors.success for the selected border. A
            // selected value matching neither key leaves both cards with the 1 dp default border.
            WechatOptionCard(selected, onSelect)
        }
    }
}

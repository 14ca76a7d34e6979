/*
 * Draws the postpaid payer picker: a header with the title and, when known, the amount, then a
 * receiver-pays card and a shipper-pays card, then a reminder. The selection lives in the caller's
 * MutableState and is read and written only through getPostpaidSelection and setPostpaidSelection.
 * Tapping a card therefore writes the shared state, and the next recomposition restyles both
 * cards. PayerChoiceContent reads the same state to enable and route its confirm button.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun PayerOptionsContent(amount: Double?, payer: MutableState<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "选择到付方式",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium
            )

            // A null amount drops the price text. SpaceBetween with a single child leaves the
            // title at the start of the row.
            if (amount != null) {
                // %.2f rounds to two decimals, so 12.5 is shown as ¥12.50. String.format without a
                // locale formats with the default locale.
                Text(
                    text = "¥" + String.format("%.2f", amount),
                    color = AppColors.primary,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        }

        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The card whose key equals the current selection gets a 2 dp border and its highlight
            // colours. Otherwise it gets a 1 dp border and neutral grey. The whole card is the tap
            // target.
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (getPostpaidSelection(payer) == "RECEIVER_PAY") Color(0xFFFFF8E1) else Color(0xFFF5F5F5)
                ),
                border = BorderStroke(
                    if (getPostpaidSelection(payer) == "RECEIVER_PAY") 2.dp else 1.dp,
                    if (getPostpaidSelection(payer) == "RECEIVER_PAY") Color(0xFFFFB300) else Color(0xFFE0E0E0)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setPostpaidSelection(payer, "RECEIVER_PAY") }
            ) {
                // The label colour follows the same selection check as the border, so text and
                // frame change together.
                Text(
                    text = "收货人付",
                    color = if (getPostpaidSelection(payer) == "RECEIVER_PAY") Color(0xFFFF9800) else Color(0xFF90A4AE)
                )
            }

            // Works like the receiver card but marks selection with AppColors.success. Picking one
            // card deselects the other, because both compare against the single shared value.
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (getPostpaidSelection(payer) == "SHIPPER_PAY") Color(0xFFE8F5E9) else Color(0xFFF5F5F5)
                ),
                border = BorderStroke(
                    if (getPostpaidSelection(payer) == "SHIPPER_PAY") 2.dp else 1.dp,
                    if (getPostpaidSelection(payer) == "SHIPPER_PAY") AppColors.success else Color(0xFFE0E0E0)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setPostpaidSelection(payer, "SHIPPER_PAY") }
            ) {
                Text(
                    text = "寄件人付",
                    color = if (getPostpaidSelection(payer) == "SHIPPER_PAY") AppColors.success else Color(0xFF90A4AE)
                )
            }
        }

        // The reminder appears only once one of the two keys is set. An empty or any other value
        // keeps it hidden.
        if (getPostpaidSelection(payer) == "RECEIVER_PAY" || getPostpaidSelection(payer) == "SHIPPER_PAY") {
            Text(
                text = "请提前告知收货人到付，并通过平台支付。若收货人不付款，您需要完成支付",
                color = AppColors.textSecondary,
                lineHeight = 16.sp,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

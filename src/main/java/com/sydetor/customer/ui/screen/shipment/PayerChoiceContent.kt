/*
 * Shows the cancel and confirm buttons under the postpaid payer choice. Confirm reads the shared
 * payer state through getPostpaidSelection and calls onReceiverPay for "RECEIVER_PAY" or
 * onShipperPay for "SHIPPER_PAY". It is enabled whenever the selection is non-empty, so a
 * non-empty value other than those two keys enables the button but the click calls neither
 * callback.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun PayerChoiceContent(
    payer: MutableState<String>,
    onCancel: () -> Unit,
    onReceiverPay: () -> Unit,
    onShipperPay: () -> Unit
) {
    // Both buttons take weight(1f), so each gets half of the width that is left after the 12 dp
    // gap.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Cancel only forwards to onCancel and does not touch the payer state.
        OutlinedButton(
            onClick = onCancel,
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textSecondary),
            border = BorderStroke(1.dp, AppColors.border)
        ) {
            Text("取消")
        }

        // Enabled only once a payer has been chosen
        Button(
            onClick = {
                when (getPostpaidSelection(payer)) {
                    "RECEIVER_PAY" -> onReceiverPay()
                    "SHIPPER_PAY" -> onShipperPay()
                }
            },
            modifier = Modifier.weight(1f),
            enabled = getPostpaidSelection(payer).length > 0,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                disabledContainerColor = AppColors.disabled
            )
        ) {
            Text("确认")
        }
    }
}

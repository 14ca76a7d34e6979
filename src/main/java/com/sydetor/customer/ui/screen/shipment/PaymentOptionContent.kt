/*
 * Draws a row of two buttons of equal width for the payment step: an outlined button that runs the
 * onClick callback, and a filled button that reports the chosen payment value. Each button gets
 * its label from a shared lambda in ShipmentLambdas. The value is held when the object is built,
 * so any change to the value means building a new PaymentOptionContent.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.sydetor.customer.ui.screen.shipment.ShipmentLambdas.confirmPaymentLabelLambda
import com.sydetor.customer.ui.screen.shipment.ShipmentLambdas.outlinedButtonLabelLambda

internal class PaymentOptionContent(
    private val onClick: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val value: String
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Weight 1f on both buttons splits the row into equal halves after the 12dp gap.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = AppColors.textSecondary
                ),
                border = BorderStroke(1.dp, AppColors.border),
                content = outlinedButtonLabelLambda
            )
            // The button passes the value it was given to onSelect; the fill colour is primary
            // only when the value is exactly "alipay", and success for any other value.
            Button(
                onClick = { onSelect(value) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (value == "alipay") AppColors.primary else AppColors.success
                ),
                content = confirmPaymentLabelLambda
            )
        }
    }
}

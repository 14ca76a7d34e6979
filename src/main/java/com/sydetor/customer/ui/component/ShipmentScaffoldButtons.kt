/*
 * Draws a right-aligned price-estimate button, enabled by canCalculatePrice, whose click clears
 * the previous price error before asking for a new estimate.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 发布货运订单的估价按钮：起点已选时可点，先清除上次的计价错误再估价。
 */
@Composable
fun ShipmentScaffoldButtons(
    canCalculatePrice: Boolean,
    origin: String,
    destination: String,
    onClearPriceError: () -> Unit,
    onEstimatePrice: () -> Unit,
    modifier: Modifier?,
) {
    // A null modifier falls back to the empty Modifier, so the row still fills the width with 12
    // dp of side padding.
    Row((modifier ?: Modifier).fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = { onClearPriceError(); onEstimatePrice() }, enabled = canCalculatePrice) { Text("估算价格") }
    }
}

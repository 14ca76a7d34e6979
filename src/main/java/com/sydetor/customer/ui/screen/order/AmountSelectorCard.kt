/*
 * Draws the add-fee amount picker: a title, the current amount to two decimals (12.5 shows as
 * ¥12.50), one button per entry in options, and two action buttons. The selection lives in the
 * caller's selectedAmount state. Tapping an option only writes to that state, and recomposition
 * then restyles the buttons. The right-hand button passes the current selection to
 * onAmountSelected, while the left one calls onConfirm with no argument.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.PrimaryColor

// 文件: AmountSelectorCard.kt
// 说明: 加价金额选择卡片的内容区域

class AmountSelectorCard(
    private val amount: Double,
    private val options: List<Double>,
    private val selectedAmount: MutableState<Double>,
    private val onConfirm: () -> Unit,
    private val onAmountSelected: (Double) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("加价提高接单率", fontSize = 18.sp, fontWeight = FontWeight.Bold)

            // 当前金额显示
            Text(
                "当前金额：¥${"%.2f".format(amount)}",
                modifier = Modifier.padding(vertical = 8.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 金额选项按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each option gets weight 1f, so n options split the width equally less the 8dp
                // gaps; an empty list gives an empty row.
                options.forEach { option ->
                    val isSelected = selectedAmount.value == option
                    // Highlighting uses exact Double equality, so only a selected value equal to a
                    // list entry lights up; for example, 5.0 matches option 5.0 and gets a 2dp
                    // primary border over a tinted fill.
                    Surface(
                        onClick = {
                            selectedAmount.value = option
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        color = if (isSelected) PrimaryColor.copy(alpha = 0.1f) else Color.Gray.copy(alpha = 0.1f),
                        border = BorderStroke(
                            if (isSelected) 2.dp else 1.dp,
                            if (isSelected) PrimaryColor else Color.Gray.copy(alpha = 0.3f)
                        )
                    ) {
                        // The raw Double is shown, so 5.0 reads as +5.0 rather than being
                        // formatted like the current amount.
                        Text("+${option}")
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Calls onConfirm without the selection, so any use of the chosen amount must come
                // through selectedAmount or the other button.
                OutlinedButton(
                    onClick = { onConfirm() },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(25.dp)
                ) {
                    Text("确定")
                }

                // Reads selectedAmount.value at tap time, so onAmountSelected receives the last
                // option tapped.
                Button(
                    onClick = {
                        onAmountSelected(selectedAmount.value)
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(25.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)
                ) {
                    Text("选择")
                }
            }
        }
    }
}

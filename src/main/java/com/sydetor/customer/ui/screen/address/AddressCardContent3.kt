/*
 * Draws one delivery-address row: a pin icon, a column holding a small fixed caption above the
 * caller's address text, and a trailing icon button. The row's only interaction is that button,
 * which calls onClick; the text itself is not clickable.
 */
package com.sydetor.customer.ui.screen.address

import app.theme.AppColors
import com.sydetor.customer.ui.component.SelectedAddressBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun addressCardContent3(
    title: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 2dp top padding comes after size(24.dp), so it sits inside the 24dp box. A null
        // contentDescription means accessibility services skip the icon.
        Icon( imageVector = Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier
            .size(24.dp)
            .padding(top = 2.dp), tint = AppColors.Primary)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column the width left over after the icon, the spacers and the
        // 36dp button. Long addresses therefore wrap here instead of pushing the button off the
        // row.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "配送地址",
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The address is capped at three lines and ends with an ellipsis if longer. The
            // explicit 22sp lineHeight takes precedence over the bodyLarge line height.
            Text(
                text = title,
                color = AppColors.TextPrimary,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 3
            )
        }
        Spacer(modifier = Modifier.width(8.dp))

        // The button draws SelectedAddressBar.dividerLine as its content and passes taps straight
        // to onClick.
        IconButton( onClick = onClick,
            modifier = Modifier.size(36.dp), content = SelectedAddressBar.dividerLine)
    }
}

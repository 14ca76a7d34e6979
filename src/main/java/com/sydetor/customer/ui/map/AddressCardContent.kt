/*
 * Shows a card for one chosen address: a heading, the address text, its coordinates and a
 * full-width confirm button. The class holds the address and callback given at construction, and
 * Content must be called from a composable scope. Pressing the button passes only fullAddress, not
 * the coordinates, to onAddressSelected.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.AddressWithCoordinates

/**
 * 地址卡片内容组件
 */
class AddressCardContent(
    private val address: AddressWithCoordinates,
    private val onAddressSelected: (String) -> Unit
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("选中地址", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(8.dp))
            // Long addresses stop after two lines with an ellipsis, so the card height stays
            // bounded.
            Text(
                address.fullAddress,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(4.dp))
            // %.6f rounds each coordinate to six decimals, e.g. 23.12914 shows as 23.129140.
            // String.format uses the default locale, so the decimal separator can differ by
            // device.
            Text("坐标: ${String.format("%.6f", address.latitude)}, ${String.format("%.6f", address.longitude)}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(12.dp))
            // The button's label comes from the shared MapViewComposables.confirmSelectContent
            // slot.
            Button(
                onClick = { onAddressSelected(address.fullAddress) },
                modifier = Modifier.fillMaxWidth(),
                content = MapViewComposables.confirmSelectContent
            )
        }
    }
}

/*
 * Shows a centred full-screen Compose column for a single location: a heading, the raw latitude
 * and longitude, an optional address line and a back button that hands control to the caller
 * through onClick.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

//- 描述 : 位置地图界面内容
@Composable
fun LocationMapContent(
    latitude: Double,
    longitude: Double,
    address: String?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "单点位置地图",
            style = MaterialTheme.typography.headlineSmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The coordinates use Double's default string form, so they are shown at full precision
        // with no rounding.
        Text(text = "位置: $latitude, $longitude")

        // A null address leaves the address line out entirely instead of printing a placeholder.
        if (address != null) {
            Text(text = "地址: $address")
        }

        Spacer(modifier = Modifier.height(32.dp))

        // The composable keeps no state of its own, so what happens on return is decided by the
        // caller's onClick.
        Button(onClick = onClick) {
            Text(text = "返回")
        }
    }
}

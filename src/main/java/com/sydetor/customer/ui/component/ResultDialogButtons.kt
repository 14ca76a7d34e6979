/*
 * Holds three prebuilt button contents as lambdas with a RowScope receiver, the content type that
 * Material3 buttons take, so a caller passes one straight into a button. As object properties,
 * each lambda is created once and reused on every composition.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ResultDialogButtons {

    val gotItButton: @Composable RowScope.() -> Unit = {
        Text("知道了")
    }

    /**
     * The 18.dp icon and 6.dp spacer sit before the label; contentDescription is null, so
     * accessibility reads only the text.
     */
    val recalculateButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("重新计算")
    }

    /**
     * Sets its own primary colour and SemiBold weight, overriding the content colour a host button
     * would provide.
     */
    val contactServiceButton: @Composable RowScope.() -> Unit = {
        Text(
            "联系客服 →",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

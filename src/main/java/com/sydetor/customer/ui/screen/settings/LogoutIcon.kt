package com.sydetor.customer.ui.screen.settings

import R.W1_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.themeSurfaceColor

/**
 * A decorative 32dp icon, hidden from screen readers, tinted with the theme surface color.
 */
val LogoutIcon: @Composable () -> Unit = {
    Icon(
        imageVector = W1_2.a(),
        contentDescription = null,
        tint = MaterialTheme.themeSurfaceColor(),
        modifier = Modifier.size(32.dp)
    )
}

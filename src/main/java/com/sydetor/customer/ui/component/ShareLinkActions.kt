/*
 * Supplies share-panel pieces as reusable composable lambdas: a padded 40×4.dp rounded grey strip
 * modifier handed to z.i_2.a, copy and refresh button contents pairing a 16.dp icon with a label,
 * and a plain retry label. Icons and label font sizes come from calls outside this object rather
 * than Material defaults.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.AddressUiHelpers
import R.I_2

internal object ShareLinkActions {

    val shareActionDividerComponent: @Composable () -> Unit = {
        z.i_2.a(
            Modifier.padding(vertical = 12.dp).width(40.dp).height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Color(0xFFE5E5E5)),
        )
    }

    /**
     * Unlike the matching lambdas in ShareLinkComponents, no spacer separates icon and text, and
     * fontSize is whatever AddressUiHelpers.borderWithColor returns for these arguments.
     */
    val shareActionCopyButtonComponent: @Composable RowScope.() -> Unit = {
        Icon(I_2.a(), contentDescription = null, modifier = Modifier.size(16.dp))
        Text("复制链接", fontSize = AddressUiHelpers.borderWithColor(Modifier, 4, 13))
    }

    /**
     * Same layout as the copy content, with a different icon and label; being RowScope lambdas,
     * both only fit a row-based content slot.
     */
    val shareActionRefreshButtonComponent: @Composable RowScope.() -> Unit = {
        Icon(R.p1_2.a(), contentDescription = null, modifier = Modifier.size(16.dp))
        Text("刷新", fontSize = AddressUiHelpers.borderWithColor(Modifier, 4, 13))
    }

    /**
     * Text only, in the host button's default style.
     */
    val shareActionRetryButtonComponent: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

}

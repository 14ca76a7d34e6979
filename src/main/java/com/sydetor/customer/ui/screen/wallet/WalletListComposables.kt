/*
 * Holds fixed composable lambdas for a lazy wallet list and a filter icon, kept as vals in a
 * singleton object so every caller reuses the same instances. The three LazyItemScope lambdas fit
 * item slots of a lazy list, while the icon lambda has no receiver.
 */
package com.sydetor.customer.ui.screen.wallet

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList

internal object WalletListComposables {
    val walletItemHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        // The header gets a remembered no-op callback
        showTransactionHeaderSection(remember { {} })
    }
    val walletItemSectionLambda: @Composable LazyItemScope.() -> Unit = {
        showEmptyTransactionState()
    }
    /**
     * The Box fills the width with 16.dp on every side, so the 24.dp spinner makes a 56.dp tall
     * item (24 + 16 + 16), placed at the Box's default top-start corner.
     */
    val walletItemDividerLambda: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(1f).padding(16.dp)) {
            // No progress value is passed, so the indicator spins indefinitely.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        }
    }

    /**
     * contentDescription labels the icon for screen readers, and the tint follows the theme's
     * primary color.
     */
    val walletFilterButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.FilterList,
            contentDescription = "筛选",
            tint = MaterialTheme.colorScheme.primary
        )
    }

}

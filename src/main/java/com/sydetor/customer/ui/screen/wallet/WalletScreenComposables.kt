/*
 * Supplies title, back-icon and body lambdas for three screens, in groups of three that share one
 * layout. Each body gets PaddingValues and applies them inside a full-size Box, so its content
 * keeps clear of whatever space the caller reserves. Because the lambdas are vals in an object,
 * each is built once and reused on every composition.
 */
package com.sydetor.customer.ui.screen.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object WalletScreenComposables {
    val setPayPasswordTitle: @Composable () -> Unit = {
        Text(text = "设置支付密码")
    }

    /**
     * The icon has no click handler of its own, so the caller must place it in a clickable element
     * for it to act.
     */
    val setPayPasswordBack: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }

    /**
     * padding(paddingValues) follows fillMaxSize, so the Box takes all available space and then
     * insets its content by the given values.
     */
    val setPayPasswordPage: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The Column is as wide as its widest text, so CenterHorizontally centers the shorter
            // line under the longer one.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "支付密码设置",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                // A 16.dp gap separates the bold heading from the secondary line.
                Spacer(Modifier.height(16.dp))
                // onSurfaceVariant gives this line a lower-emphasis color than the heading.
                Text(
                    text = "功能开发中...",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }

    val transactionRecordTitle: @Composable () -> Unit = {
        Text(text = "交易记录")
    }

    val transactionRecordBack: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }

    /**
     * Same layout as setPayPasswordPage, copied rather than shared, so a style change must be made
     * in each body.
     */
    val transactionRecordPage: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "交易记录",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "功能开发中...",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }

    val helpCenterTitle: @Composable () -> Unit = {
        Text(text = "帮助中心")
    }

    val helpCenterBack: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }

    /**
     * Repeats the layout of the other two bodies, and only its texts differ.
     */
    val helpCenterPage: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "帮助中心",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "如有问题请联系客服",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }

}

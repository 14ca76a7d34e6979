package com.sydetor.customer.ui.screen.wallet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.h_2

/**
 * TopAppBar is an experimental Material3 API, so each screen opts in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetPaymentPasswordScreen(navController: h_2) {
    // The content lambda receives the Scaffold's inner padding and must apply it, or the page
    // draws under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.setPayPasswordTitleLambda,
                navigationIcon = {
                    WalletBackActionContent(navController)
                }
            )
        },
        content = WalletScreenComposables.setPayPasswordPageLambda
    )
}

/**
 * Same layout as above; only the title, page and navigation icon differ.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletHelpScreen(navController: h_2) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.helpCenterTitleLambda,
                navigationIcon = {
                    WalletPopActionContent(navController)
                }
            )
        },
        content = WalletScreenComposables.helpCenterPageLambda
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletTransactionsScreen(navController: h_2) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.transactionRecordTitleLambda,
                navigationIcon = {
                    WalletNavActionContent(navController)
                }
            )
        },
        content = WalletScreenComposables.transactionRecordPageLambda
    )
}

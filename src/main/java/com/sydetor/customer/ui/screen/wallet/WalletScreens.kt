/*
 * Three wallet sub-screens share one layout: a Scaffold whose top bar holds a title and a back
 * button, with the body supplied whole by WalletScreenComposables. The back button pops the
 * NavController back stack, returning to the previous destination. The screens differ only in
 * which title, back-icon and page lambdas they pass.
 */
package com.sydetor.customer.ui.screen.wallet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetPaymentPasswordScreen(navController: NavController) {
    // Scaffold hands its inner padding to the page lambda, which must apply it to avoid drawing
    // under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.setPayPasswordTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = WalletScreenComposables.setPayPasswordBack)
                }
            )
        },
        content = WalletScreenComposables.setPayPasswordPage
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletHelpScreen(navController: NavController) {
    // Same structure as the password screen, using the help-center lambdas.
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.helpCenterTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = WalletScreenComposables.helpCenterBack)
                }
            )
        },
        content = WalletScreenComposables.helpCenterPage
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletTransactionsScreen(navController: NavController) {
    // Same structure again, using the transaction-record lambdas.
    Scaffold(
        topBar = {
            TopAppBar(
                title = WalletScreenComposables.transactionRecordTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = WalletScreenComposables.transactionRecordBack)
                }
            )
        },
        content = WalletScreenComposables.transactionRecordPage
    )
}

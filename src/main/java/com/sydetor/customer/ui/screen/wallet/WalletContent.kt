/*
 * Builds the wallet home as one scrolling list: a header with deposit and withdraw actions, income
 * and withdrawal totals, quick actions, then the transaction rows. Every button here only
 * navigates to a wallet route on the given NavController. Wallet data, loading flags and
 * transactions arrive as Compose State values and are read while the list is built.
 */
package com.sydetor.customer.ui.screen.wallet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.sydetor.customer.data.model.WalletInfoResponse

@Composable
fun WalletContent(
    navController: NavController,
    walletInfo: State<WalletInfoResponse?>,
    uiState: State<WalletUiState>,
    transactions: State<List<WalletTransaction>>
) {
    // Leaves 80dp of empty space after the last item.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        item {
            showWalletHeaderSection(getWalletInfo(walletInfo), getUiState(uiState).isLoadingWallet, deposit = { navController.navigate("wallet/deposit") }, withdraw = { navController.navigate("wallet/withdraw") })
        }

        item {
            // Missing wallet info shows as 0.0 for both totals rather than passing null on.
            statisticsSection(getWalletInfo(walletInfo)?.totalIncome ?: 0.0, getWalletInfo(walletInfo)?.totalWithdraw ?: 0.0)
        }

        item {
            // With no wallet info, the payment-password flag is treated as false.
            showQuickActionsSection(getWalletInfo(walletInfo)?.hasPaymentPwd ?: false, setPayPassword = { navController.navigate("wallet/set-password") }, toTransactions = { navController.navigate("wallet/transactions") }, toHelp = { navController.navigate("wallet/help") })
        }

        item(content = WalletListComposables.walletItemHeaderLambda)
        
        // The empty-state item appears only when the list is empty and no load is running, so an
        // empty list still loading renders no rows at all.
        if (getTransactions(transactions).isEmpty() && !getUiState(uiState).isLoadingTransactions) {
            item(content = WalletListComposables.walletItemSectionLambda)
        } else {
            items(getTransactions(transactions)) { transaction ->
                transactionList(transaction, navController)
            }
            // The trailing item is added only while more rows load onto a non-empty list, so a
            // first load shows nothing below the header item.
            if (getUiState(uiState).isLoadingTransactions && getTransactions(transactions).isNotEmpty()) {
                item(content = WalletListComposables.walletItemDividerLambda)
            }
        }
    }
}

package com.sydetor.customer.ui.screen.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.sydetor.customer.data.model.TransactionItem
import com.sydetor.customer.data.model.WalletInfoResponse

/** The wallet's ledger rows, as WalletViewModel lists them. */
typealias WalletTransaction = TransactionItem

/*
 * The sections WalletContent lays out: balance with deposit and withdraw, income and withdrawal
 * totals, quick actions, the ledger's header, rows and empty state.
 */

internal fun getWalletInfo(state: State<WalletInfoResponse?>): WalletInfoResponse? = state.value

internal fun getUiState(state: State<WalletUiState>): WalletUiState = state.value

internal fun getTransactions(state: State<List<WalletTransaction>>): List<WalletTransaction> = state.value

private fun money(amount: Double) = "¥" + String.format("%.2f", amount)

@Composable
internal fun showWalletHeaderSection(walletInfo: WalletInfoResponse?, isLoading: Boolean, deposit: () -> Unit, withdraw: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("可用余额", color = MaterialTheme.colorScheme.onSurfaceVariant)
            if (isLoading && walletInfo == null) {
                CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Text(money(walletInfo?.availableBalance ?: 0.0), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            }
            Text("冻结金额 " + money(walletInfo?.frozenAmount ?: 0.0) + "　总余额 " + money(walletInfo?.balance ?: 0.0))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = deposit) { Text("充值") }
                OutlinedButton(onClick = withdraw) { Text("提现") }
            }
        }
    }
}

@Composable
internal fun statisticsSection(totalIncome: Double, totalWithdraw: Double) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceAround) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(money(totalIncome), fontWeight = FontWeight.Bold)
            Text("累计收入", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(money(totalWithdraw), fontWeight = FontWeight.Bold)
            Text("累计提现", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
internal fun showQuickActionsSection(hasPaymentPwd: Boolean, setPayPassword: () -> Unit, toTransactions: () -> Unit, toHelp: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceAround) {
        TextButton(onClick = setPayPassword) { Text(if (hasPaymentPwd) "修改支付密码" else "设置支付密码") }
        TextButton(onClick = toTransactions) { Text("交易记录") }
        TextButton(onClick = toHelp) { Text("帮助中心") }
    }
}

@Composable
internal fun showTransactionHeaderSection(onFilter: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("交易明细", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        IconButton(onClick = onFilter, content = WalletListComposables.walletFilterButton)
    }
}

@Composable
internal fun showEmptyTransactionState() {
    Text("暂无交易记录", color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.fillMaxWidth().padding(32.dp))
}

@Composable
internal fun transactionList(transaction: WalletTransaction, navController: NavController) {
    Column(Modifier.fillMaxWidth().clickable { navController.navigate("wallet/transaction/" + transaction.id) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(transaction.typeName, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            val outgoing = transaction.type.equals("WITHDRAW", ignoreCase = true)
            Text((if (outgoing) "-" else "+") + money(transaction.amount), color = if (outgoing) Color(0xFFE53935) else Color(0xFF2E7D32))
        }
        Text(transaction.statusName + "　" + transaction.createdAtStr + "　" + transaction.remark, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    HorizontalDivider()
}

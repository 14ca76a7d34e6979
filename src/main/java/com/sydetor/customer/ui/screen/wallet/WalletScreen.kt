package com.sydetor.customer.ui.screen.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.imagecompress.ApiResult
import app.navigation.ChatRoutes
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel

/*
 * 钱包：余额与交易明细（WalletContent），充值、提现、设置支付密码。Each page reads and acts
 * through WalletViewModel; the server answers every act, and its message is shown as it is.
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WalletPage(title: String, navController: NavController, content: @Composable (PaddingValues) -> Unit) =
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
            )
        },
        content = content,
    )

@Composable
fun WalletScreen(navController: NavController, viewModel: WalletViewModel) {
    val walletInfo = viewModel.walletInfo.collectAsState()
    val uiState = viewModel.uiState.collectAsState()
    val transactions = viewModel.transactions.collectAsState()
    WalletPage("我的钱包", navController) { padding ->
        Column(Modifier.padding(padding)) {
            (uiState.value.walletError ?: uiState.value.transactionsError)?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp))
            }
            WalletContent(navController, walletInfo, uiState, transactions)
        }
    }
}

/** A form page: its fields, one submit button, and the outcome's message. */
@Composable
private fun WalletForm(title: String, navController: NavController, submit: String, busy: Boolean, message: String?, onSubmit: () -> Unit, fields: @Composable () -> Unit) =
    WalletPage(title, navController) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            fields()
            message?.let { Text(it) }
            Button(onClick = onSubmit, enabled = !busy, modifier = Modifier.fillMaxWidth()) { Text(submit) }
        }
    }

/** The wallet page's WalletViewModel, so what a sub-page does shows there on return. */
@Composable
private fun walletViewModel(navController: NavController): WalletViewModel {
    val wallet = remember(navController) { runCatching { navController.getBackStackEntry(ChatRoutes.Wallet.route) }.getOrNull() }
    return if (wallet != null) hiltViewModel(wallet) else hiltViewModel()
}

private fun <T> ApiResult<T>.outcome(success: (T?) -> String): String =
    if (this is ApiResult.Success) success(data) else message ?: "操作失败"

@Composable
fun setPaymentPasswordScreen(navController: NavController, viewModel: WalletViewModel = walletViewModel(navController), codes: ForgotPasswordViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val codeState by codes.uiState.collectAsState()
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var smsCode by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    // The code goes by SMS to the signed-in user's phone.
    LaunchedEffect(Unit) { TokenManager.getInstance(context).getUserInfoFromToken()?.phoneNumber?.let(codes::updatePhoneNumber) }

    WalletForm("设置支付密码", navController, "确认设置", uiState.isSubmitting, message ?: codeState.errorMessage, onSubmit = {
        when {
            !password.matches(Regex("\\d{6}")) -> message = "支付密码须为6位数字"
            password != confirm -> message = "两次输入的密码不一致"
            else -> viewModel.setPaymentPassword(password, smsCode) { result -> message = result.outcome { "支付密码设置成功" } }
        }
    }) {
        OutlinedTextField(password, { password = it }, label = { Text("支付密码（6位数字）") }, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        OutlinedTextField(confirm, { confirm = it }, label = { Text("确认支付密码") }, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(smsCode, { smsCode = it }, label = { Text("短信验证码") }, modifier = Modifier.weight(1f))
            OutlinedButton(onClick = codes::sendVerificationCode, enabled = codeState.canResendCode) {
                Text(if (codeState.canResendCode) "获取验证码" else "${codeState.countdown}s")
            }
        }
        if (codeState.isCodeSent) Text("验证码已发送")
    }
}

@Composable
fun WalletWithdrawScreen(navController: NavController, viewModel: WalletViewModel = walletViewModel(navController)) {
    val uiState by viewModel.uiState.collectAsState()
    val walletInfo by viewModel.walletInfo.collectAsState()
    var amount by remember { mutableStateOf("") }
    var accountType by remember { mutableStateOf("ALIPAY") }
    var accountNo by remember { mutableStateOf("") }
    var accountName by remember { mutableStateOf("") }
    var bankName by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }

    WalletForm("提现", navController, "确认提现", uiState.isSubmitting, message, onSubmit = {
        val value = amount.toDoubleOrNull()
        if (value == null || value <= 0) {
            message = "请输入正确的金额"
        } else {
            viewModel.withdraw(value, password, accountType, accountNo, accountName, if (accountType == "BANK") bankName else null) { result ->
                message = result.outcome { "提现申请已提交，到账 ¥" + String.format("%.2f", it?.actualAmount ?: 0.0) + "，预计 " + it?.estimatedArrival }
            }
        }
    }) {
        Text("可提现余额 ¥" + String.format("%.2f", walletInfo?.availableBalance ?: 0.0))
        OutlinedTextField(amount, { amount = it }, label = { Text("提现金额") }, modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(accountType == "ALIPAY", { accountType = "ALIPAY" }, label = { Text("支付宝") })
            FilterChip(accountType == "BANK", { accountType = "BANK" }, label = { Text("银行卡") })
        }
        OutlinedTextField(accountNo, { accountNo = it }, label = { Text("收款账号") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(accountName, { accountName = it }, label = { Text("收款人姓名") }, modifier = Modifier.fillMaxWidth())
        if (accountType == "BANK") OutlinedTextField(bankName, { bankName = it }, label = { Text("开户银行") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(password, { password = it }, label = { Text("支付密码") }, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
    }
}

@Composable
fun WalletDepositScreen(navController: NavController, viewModel: WalletViewModel = walletViewModel(navController)) {
    val uiState by viewModel.uiState.collectAsState()
    var amount by remember { mutableStateOf("") }
    var method by remember { mutableStateOf("ALIPAY") }
    var message by remember { mutableStateOf<String?>(null) }

    WalletForm("充值", navController, "确认充值", uiState.isSubmitting, message, onSubmit = {
        val value = amount.toDoubleOrNull()
        if (value == null || value <= 0) {
            message = "请输入正确的金额"
        } else {
            // Deposit is paid outside the app; until then the ledger shows it pending.
            viewModel.deposit(value, method) { result -> message = result.outcome { "充值单 ${it?.transactionNo} 已创建，待支付" } }
        }
    }) {
        OutlinedTextField(amount, { amount = it }, label = { Text("充值金额") }, modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(method == "ALIPAY", { method = "ALIPAY" }, label = { Text("支付宝") })
            FilterChip(method == "WECHAT", { method = "WECHAT" }, label = { Text("微信支付") })
        }
    }
}

@Composable
fun WalletTransactionDetailScreen(navController: NavController, transactionId: Long, viewModel: WalletViewModel = walletViewModel(navController)) {
    val detail by viewModel.selectedTransaction.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(transactionId) { viewModel.getTransactionDetail(transactionId) }
    WalletPage("交易详情", navController) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            uiState.detailError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            detail?.takeIf { it.id == transactionId }?.let { d ->
                Text(d.typeName + "  ¥" + String.format("%.2f", d.amount), style = MaterialTheme.typography.titleLarge)
                Text("状态：" + d.statusName)
                Text("流水号：" + d.transactionNo)
                Text(String.format("交易前余额 ¥%.2f，交易后余额 ¥%.2f", d.balanceBefore, d.balanceAfter))
                if (d.fee > 0) Text(String.format("手续费 ¥%.2f", d.fee))
                Text("时间：" + d.createdAtStr)
                if (d.remark.isNotBlank()) Text("备注：" + d.remark)
            }
        }
    }
}

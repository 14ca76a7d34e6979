package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydetor.customer.ui.screen.settings.settingsItem

/**
 * 我的: the user's avatar, name and phone from ProfileViewModel, the menu (orders, addresses,
 * wallet, payment and invoices, password, help, settings) and logout, which ends on the login
 * page. Coupons, favorites, reviews and refunds have no page in the app, so they get no entry.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onLoginClick: () -> Unit,
    onOrdersClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onCouponsClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onWalletClick: () -> Unit,
    onRefundsClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onHelpClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onAddressesClick: () -> Unit,
    onReviewClick: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Loaded each time 我的 shows, so a profile saved on another page shows on return.
    LaunchedEffect(Unit) { viewModel.loadUserInfo() }
    var showLogoutDialog by remember { mutableStateOf(false) }
    var loggingOut by remember { mutableStateOf(false) }
    // The logout call runs first; once it is done (isLoading back to false) the login page opens.
    if (loggingOut && !uiState.isLoading) LaunchedEffect(Unit) { onLoginClick() }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (uiState.userAvatar.isNotEmpty()) {
                AsyncImage(uiState.userAvatar, "头像", Modifier.size(64.dp).clip(CircleShape))
            } else {
                ProfileComposables.profileSection()
            }
            Spacer(Modifier.width(16.dp))
            Column {
                Text(uiState.userName.ifEmpty { "用户" }, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(uiState.userPhone, style = MaterialTheme.typography.bodyMedium)
            }
        }
        uiState.errorMessage?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        Card(Modifier.fillMaxWidth().padding(16.dp)) {
            menuItem(Icons.AutoMirrored.Filled.List, "我的订单", "查看全部订单", onOrdersClick)
            menuItem(Icons.Default.Home, "地址管理", "常用收发货地址", onAddressesClick)
            menuItem(Icons.Default.ShoppingCart, "我的钱包", "余额、充值与提现", onWalletClick)
            menuItem(Icons.Default.ShoppingCart, "支付与发票", "支付记录、发票", onPaymentClick)
        }
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            menuItem(Icons.Default.Lock, "修改密码", "确保账户安全", onChangePasswordClick)
            menuItem(Icons.Default.Info, "帮助中心", "常见问题解答", onHelpClick)
            menuItem(Icons.Default.Settings, "设置", "通知、语音、隐私与账户", onSettingsClick)
        }
        Card(Modifier.fillMaxWidth().padding(16.dp).clickable { showLogoutDialog = true }, content = ProfileComposables.logoutCardContent)
        Text(
            "版本 ${uiState.appVersion}",
            Modifier.fillMaxWidth().padding(bottom = 16.dp),
            color = Color(0xFF94A3B8),
            style = MaterialTheme.typography.bodySmall,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
    }

    if (showLogoutDialog) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            title = ProfileComposables.logoutDialogConfirm,
            text = ProfileComposables.logoutDialogText,
            confirmButton = {
                TextButton(
                    onClick = { showLogoutDialog = false; loggingOut = true; viewModel.logout() },
                    content = ProfileComposables.confirmLogoutButton,
                )
            },
            dismissButton = { TextButton(onClick = { showLogoutDialog = false }, content = ProfileComposables.cancelButton) },
        )
    }
}

@Composable
private fun menuItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) =
    settingsItem(icon, title, subtitle, onClick)

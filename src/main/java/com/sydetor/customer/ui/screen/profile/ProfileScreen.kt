/*
 * Shows the 我的 page from ProfileViewModel. At the top is a header with avatar, name and phone.
 * Below it, a card of quick actions maps each ProfileState to its callback. A menu card holds the
 * rows of three menu pieces plus a 设置 row, and a logout button at the end opens a confirm dialog.
 * All menu rows share one selection index: a counter gives each row a number during composition,
 * and selected holds the number last tapped, which tints that row. Logout calls viewModel.logout,
 * then waits for isLoading to read false before navigating through onLoginClick.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.jvm.internal.Ref
import com.sydetor.customer.ui.screen.settings.settingsItem

/** The quick actions of 我的's first card, each opening its page. */
enum class ProfileState { ORDERS, ADDRESSES, WALLET, PAYMENT, REFUNDS }

/**
 * 我的: the user's avatar, name and phone from ProfileViewModel (the edit icon opens 个人信息), the
 * quick actions (orders, addresses, wallet, payment and invoices, refunds), the account, notification
 * and help/about menus, 设置, and logout, which ends on the login page. Coupons, favorites and reviews
 * have no page in the app, so they get no entry.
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
    onEditProfileClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onVoiceClick: () -> Unit,
    onAboutClick: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Loaded each time 我的 shows, so a profile saved on another page shows on return.
    LaunchedEffect(Unit) { viewModel.loadUserInfo() }
    // showLogoutDialog opens the confirm dialog. loggingOut records that logout was requested, so
    // navigation can wait for the call to finish.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var loggingOut by remember { mutableStateOf(false) }
    // The logout call runs first; once it is done (isLoading back to false) the login page opens.
    if (loggingOut && !uiState.isLoading) LaunchedEffect(Unit) { onLoginClick() }
    // The menu row last chosen; the menu pieces number their rows from one counter.
    var selected by remember { mutableIntStateOf(-1) }
    // Records the row before running its action, so the tint is set even when the action navigates
    // away.
    val onSelect: (Int, () -> Unit) -> Unit = { idx, action -> selected = idx; action() }
    // A new counter is made on every composition, so numbering restarts at 0. Each row therefore
    // keeps the same index as long as the pieces compose their rows in a fixed order.
    val counter = Ref.IntRef()

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty avatar string falls back to ProfileComposables.profileSection().
            if (uiState.userAvatar.isNotEmpty()) {
                AsyncImage(uiState.userAvatar, "头像", Modifier.size(64.dp).clip(CircleShape))
            } else {
                ProfileComposables.profileSection()
            }
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                val onHeader = MaterialTheme.colorScheme.onPrimaryContainer
                // An empty name shows 用户. The phone is shown as given, even when empty.
                Text(uiState.userName.ifEmpty { "用户" }, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = onHeader)
                Text(uiState.userPhone, style = MaterialTheme.typography.bodyMedium, color = onHeader)
            }
            IconButton(onClick = onEditProfileClick, content = editProfileAppBarContent)
        }
        // The ViewModel's errorMessage appears under the header whenever it is set.
        uiState.errorMessage?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        // Two actions share the ShoppingCart icon. Each Triple's ProfileState, not its label,
        // decides which callback runs.
        val quickActions = listOf(
            Triple(Icons.AutoMirrored.Filled.List, "我的订单", ProfileState.ORDERS),
            Triple(Icons.Default.Home, "地址管理", ProfileState.ADDRESSES),
            Triple(Icons.Default.ShoppingCart, "我的钱包", ProfileState.WALLET),
            Triple(Icons.Default.ShoppingCart, "支付与发票", ProfileState.PAYMENT),
            Triple(Icons.Default.Refresh, "退款/售后", ProfileState.REFUNDS),
        )
        // Each ProfileState value has its own branch, so adding a value means adding its callback
        // here.
        val onQuickAction: (ProfileState) -> Unit = {
            when (it) {
                ProfileState.ORDERS -> onOrdersClick()
                ProfileState.ADDRESSES -> onAddressesClick()
                ProfileState.WALLET -> onWalletClick()
                ProfileState.PAYMENT -> onPaymentClick()
                ProfileState.REFUNDS -> onRefundsClick()
            }
        }
        Card(Modifier.fillMaxWidth().padding(16.dp)) { with(ClickableItemsCard(quickActions, onQuickAction)) { invoke() } }
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // Order matters here. Each piece takes the next numbers from counter, and the 设置 row
            // below takes the number after the last of them.
            with(AccountMenuContent(counter, selected, onSelect, onEditProfileClick, onChangePasswordClick, onPrivacyClick)) { invoke() }
            with(NotificationMenuContent(counter, selected, onSelect, onNotificationClick, onVoiceClick)) { invoke() }
            with(HelpAboutMenuContent(counter, selected, uiState.appVersion, onSelect, onHelpClick, onAboutClick)) { invoke() }
            // Post-increment: settingsIdx takes the counter's current value, one past the pieces'
            // last row. For example, if the pieces used 0 to 6, 设置 gets 7.
            val settingsIdx = counter.element++
            PremiumMenuItemWithDefaults(Icons.Default.Settings, "设置", "通知、语音、隐私与账户", settingsIdx, selected == settingsIdx) { onSelect(settingsIdx, onSettingsClick) }
        }
        // Only opens the dialog; logout starts from the dialog's confirm button.
        OutlinedButton(
            onClick = { showLogoutDialog = true },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            content = logoutButtonContent,
        )
    }

    if (showLogoutDialog) {
        // Confirm closes the dialog, sets loggingOut and then calls logout, so the navigation
        // effect can wait for the call. Dismissing or cancelling only closes the dialog.
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            title = confirmLogoutButtonContent,
            text = logoutMessageContent,
            confirmButton = {
                TextButton(
                    onClick = { showLogoutDialog = false; loggingOut = true; viewModel.logout() },
                    content = confirmButtonContent,
                )
            },
            dismissButton = { TextButton(onClick = { showLogoutDialog = false }, content = outlinedCancelButtonContent) },
        )
    }
}

/** A menu row of 我的 (the menu pieces' rows): a settings row, tinted while it is the row last chosen. */
@Composable
fun PremiumMenuItemWithDefaults(icon: ImageVector, title: String, subtitle: String, idx: Int, selected: Boolean, onClick: () -> Unit) =
    Box(if (selected) Modifier.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)) else Modifier) {
        // The tint is primary at 8% alpha behind settingsItem's row. When the row is not selected,
        // the Box adds nothing.
        settingsItem(icon, title, subtitle, onClick = onClick)
    }

/** A quick-action row of [ClickableItemsCard]: its icon and label. */
@Composable
fun quickActionItemWithDefaults(icon: ImageVector, label: String, onClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description; the label beside it carries the meaning.
        Icon(icon, null, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }

/*
 * Draws the address list from AddressViewModel's addressList, loading and error flows, and sends
 * row actions back as callbacks or view-model calls. Screen-local state drives two dialogs. A
 * non-null toDelete opens the delete confirmation, and menuAddress together with menuVisible opens
 * the per-address menu. Deletion in either mode always passes through that confirmation before
 * deleteAddress is called.
 */
package com.sydetor.customer.ui.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.AppColors
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.AddressListItems

/**
 * 地址簿：列出服务端地址，新增、编辑、删除与设置默认发货/收货地址。
 * 管理模式下每项是 AddressListItemContent（点卡片编辑，更多操作打开 AddressMenuContent）；
 * 选择模式下每项是 AddressListItems（点卡片即返回该地址）。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressListScreen(
    viewModel: AddressViewModel,
    selectorMode: Boolean,
    onAddressSelected: (AddressWithContact) -> Unit,
    onAddClicked: () -> Unit,
    onEditClicked: (Long) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Read once per composition, so the list the rows index and the list the row content holds are the same one
    val addresses = viewModel.addressList.collectAsState().value
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Rows in either mode, and the menu, all set this value, so every delete ends in the same
    // confirmation dialog.
    val toDelete = remember { mutableStateOf<AddressWithContact?>(null) }
    val menuVisible = remember { mutableStateOf(false) }
    // The menu shows only while both menuVisible is true and this is non-null. Dismissing clears
    // only menuVisible, so the last address stays held until another is chosen.
    val menuAddress = remember { mutableStateOf<AddressWithContact?>(null) }
    // Handed only to selector-mode rows.
    val selectedId = remember { mutableStateOf<Long?>(null) }
    val feedback = LocalHapticFeedback.current
    // Built in both modes, though only manage-mode rows use it.
    val itemContent = AddressListItemContent(addresses, onEditClicked, { toDelete.value = it }, !selectorMode, viewModel, menuVisible, menuAddress)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (selectorMode) "选择地址" else "地址管理") },
                navigationIcon = { IconButton(onClick = onBackClicked, content = AddressComposables.backButton) },
                actions = { IconButton(onClick = onAddClicked, content = AddressComposables.addAddressAction) },
            )
        },
        floatingActionButton = { ExtendedFloatingActionButton(onClick = onAddClicked, content = AddressComposables.addAddressButton) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The error row sits above the list and stays while error is non-null; rows still
                // render below it.
                error?.let { item { Text(it, color = AppColors.error) } }
                if (!selectorMode) item(content = AddressComposables.dividerItem)
                // Shown only after loading ends, so the first load shows the centred spinner
                // instead of "暂无地址".
                if (addresses.isEmpty() && !loading) item { Text("暂无地址", color = AppColors.textSecondary) }
                // Keys are address ids, so row state follows an address when the list reorders.
                // Compose rejects duplicate keys, so ids must be unique in the list.
                items(addresses.size, key = { addresses[it].id }) { index ->
                    if (selectorMode) {
                        // The edit lambda drops a null id instead of calling onEditClicked.
                        AddressListItems(addresses, feedback, onAddressSelected, { id -> id?.let(onEditClicked) }, viewModel, selectedId, toDelete, menuVisible, index)
                    } else {
                        with(itemContent) { invoke(index) }
                    }
                }
                item(content = AddressComposables.bottomSpacerItem)
            }
            // Appears only when there is nothing else to show; a reload over an existing list
            // shows no spinner.
            if (loading && addresses.isEmpty()) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    // takeIf hides the dialog while menuVisible is false, even though menuAddress still holds an
    // address.
    menuAddress.value?.takeIf { menuVisible.value }?.let { address ->
        Dialog(onDismissRequest = { menuVisible.value = false }) {
            Card {
                // Every action captures the address chosen when the menu opened, not any row
                // composed later.
                with(AddressMenuContent({ onEditClicked(address.id) }, address, { viewModel.setDefaultSenderAddress(address.id) }, { toDelete.value = address }, menuVisible)) { invoke() }
            }
        }
    }

    // Confirm clears toDelete before calling deleteAddress, so the dialog closes at once whatever
    // the request's outcome.
    toDelete.value?.let { address ->
        AlertDialog(
            onDismissRequest = { toDelete.value = null },
            title = AddressComposables.confirmDeleteButton,
            text = AddressComposables.deleteConfirmText,
            confirmButton = {
                TextButton(onClick = { toDelete.value = null; viewModel.deleteAddress(address.id) }, content = AddressComposables.deleteButton)
            },
            dismissButton = { TextButton(onClick = { toDelete.value = null }, content = AddressComposables.cancelButton) },
        )
    }
}

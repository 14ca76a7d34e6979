package com.sydetor.customer.ui.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址簿：列出服务端地址，新增、编辑、删除与设置默认发货/收货地址。
 * 选择模式下点击卡片即返回该地址，否则点击卡片进入编辑。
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
    val addresses by viewModel.addressList.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    val toDelete = remember { mutableStateOf<AddressWithContact?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (selectorMode) "选择地址" else "地址管理") },
                navigationIcon = { IconButton(onClick = onBackClicked) { Icon(Icons.Filled.ArrowBack, "返回") } },
                actions = { TextButton(onClick = onAddClicked) { Text("添加新地址") } },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                error?.let { item { Text(it, color = AppColors.error) } }
                if (addresses.isEmpty() && !loading) item { Text("暂无地址", color = AppColors.textSecondary) }
                items(addresses, key = { it.id }) { address ->
                    AddressCard(
                        address,
                        onClick = { if (selectorMode) onAddressSelected(address) else onEditClicked(address.id) },
                        onEdit = { onEditClicked(address.id) },
                        onSetDefaultSender = { viewModel.setDefaultSenderAddress(address.id) },
                        onSetDefaultReceiver = { viewModel.setDefaultReceiverAddress(address.id) },
                        onDelete = { toDelete.value = address },
                    )
                }
            }
            if (loading && addresses.isEmpty()) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    toDelete.value?.let { address ->
        AlertDialog(
            onDismissRequest = { toDelete.value = null },
            title = { Text("删除地址") },
            text = { Text("确定要删除这个地址吗？此操作不可恢复。") },
            confirmButton = {
                TextButton(onClick = { toDelete.value = null; viewModel.deleteAddress(address.id) }) { Text("删除") }
            },
            dismissButton = { TextButton(onClick = { toDelete.value = null }) { Text("取消") } },
        )
    }
}

@Composable
private fun AddressCard(
    address: AddressWithContact,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onSetDefaultSender: () -> Unit,
    onSetDefaultReceiver: () -> Unit,
    onDelete: () -> Unit,
) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(address.contactName.orEmpty(), fontWeight = FontWeight.Bold)
                Text(address.contactPhone)
                address.label?.takeIf { it.isNotBlank() }?.let { Text(it, color = AppColors.primary) }
            }
            Text(address.fullAddress.ifBlank { address.address }, style = MaterialTheme.typography.bodyMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (address.isDefaultSender) Text("默认发货", color = AppColors.primary)
                if (address.isDefaultReceiver) Text("默认收货", color = AppColors.primary)
            }
            Row {
                TextButton(onClick = onEdit) { Text("编辑") }
                if (!address.isDefaultSender) TextButton(onClick = onSetDefaultSender) { Text("设为默认发货") }
                if (!address.isDefaultReceiver) TextButton(onClick = onSetDefaultReceiver) { Text("设为默认收货") }
                TextButton(onClick = onDelete) { Text("删除") }
            }
        }
    }
}

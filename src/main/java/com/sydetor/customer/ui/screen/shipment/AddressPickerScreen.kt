package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址选择页：列出地址簿，点选即返回该地址
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressPickerScreen(
    label: String,
    onAddressSelected: (AddressWithContact) -> Unit,
    onBack: () -> Unit,
    viewModel: AddressPickerViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(label) },
                navigationIcon = { TextButton(onClick = onBack) { Text("返回") } }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            items(uiState.addressList) { address ->
                ListItem(
                    headlineContent = { Text(address.contactName ?: address.contactPhone) },
                    supportingContent = { Text(address.address) },
                    modifier = Modifier.clickable { onAddressSelected(address) }
                )
            }
        }
    }
}

package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.Region

/**
 * 地址选择页：省市区菜单与解析后的地址，下面列出地址簿，点选即返回该地址；
 * 错误与保存成功以 Snackbar 提示
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressPickerScreen(
    label: String,
    onAddressSelected: (AddressWithContact) -> Unit,
    onBack: () -> Unit,
    viewModel: AddressPickerViewModel = hiltViewModel()
) {
    val state = viewModel.uiState.collectAsState()
    val uiState = state.value
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(uiState.error) { ErrorToastEffect(state, snackbarHostState, viewModel).invoke() }
    LaunchedEffect(uiState.operationComplete) { SaveSuccessToastEffect(snackbarHostState, state, viewModel).invoke() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(label) },
                navigationIcon = { TextButton(onClick = onBack) { Text("返回") } }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    RegionMenu("省份", uiState.selectedProvince, uiState.provinces, viewModel::onProvinceSelected)
                    RegionMenu("城市", uiState.selectedCity, uiState.cities, viewModel::onCitySelected)
                    RegionMenu("区县", uiState.selectedDistrict, uiState.districts, viewModel::onDistrictSelected)
                }
            }
            if (uiState.selectedProvince != null || uiState.streetAddress.isNotBlank()) {
                item { Card(Modifier.fillMaxWidth().padding(8.dp)) { ParsedAddressCardContent(uiState)(this) } }
            }
            val itemContent = AddressListItemContent(uiState.addressList, onAddressSelected)
            items(uiState.addressList.size) { index -> itemContent(this, index) }
        }
    }
}

/**
 * 一级地区：按钮显示已选地区（未选时显示级别名），点开 RegionDropdownContent 的菜单
 */
@Composable
private fun RegionMenu(title: String, selected: Region?, regions: List<Region>, onSelected: (Region) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded.value = true }) { Text(selected?.name ?: title) }
        DropdownMenu(expanded.value, { expanded.value = false }, content = RegionDropdownContent(regions, onSelected, expanded))
    }
}

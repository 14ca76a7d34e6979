/*
 * Builds the address screen body: a row of three action buttons above a divider and a scrolling
 * address list. The buttons only forward to the caller's map-pick, address-book and
 * paste-recognize callbacks, while the list shows an optional current-location entry followed by
 * each saved address. Every entry is reported through the single onAddressSelected callback, so
 * the current-location entry is told apart only by its fixed id. All data arrives as parameters
 * and nothing is remembered here, so each recomposition rebuilds the list from the values given.
 */
package com.sydetor.customer.ui.screen.address

import R.B0_2
import R.F0_2
import R.J_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressWithContact

@Composable
fun AddressScreenContent(
    currentLocation: LatLng?,
    currentLocationAddress: AddressUiState,
    userAddresses: List<AddressWithContact>,
    onAddressSelected: (AddressWithContact) -> Unit,
    onMapPickClick: () -> Unit,
    onAddressBookClick: () -> Unit,
    onPasteRecognizeClick: () -> Unit,
) {
    // Children stack top to bottom in declaration order, so the action row always sits above the
    // divider and the list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶部操作栏：地图选址 / 地址簿 / 地址粘贴识别
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each button's click handler goes in through the onValueChange parameter, and the
            // buttons appear left to right in call order.
            showActionButton(
                icon = B0_2.a(),
                label = "地图选址",
                onValueChange = onMapPickClick,
            )
            showActionButton(
                icon = F0_2.a(),
                label = "地址簿",
                onValueChange = onAddressBookClick,
            )
            showActionButton(
                icon = J_2.a(),
                label = "地址粘贴识别",
                onValueChange = onPasteRecognizeClick,
            )
        }

        HorizontalDivider(color = Color.Gray.copy(alpha = 0.1f))

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 8.dp),
        ) {
            // The LazyColumn's scope is passed both as receiver and as scope, so item and items
            // add to the same list and the current-location entry comes first.
            populateAddressList(
                currentLocation,
                currentLocationAddress,
                userAddresses,
                onAddressSelected,
                this
            )
        }
    }

}

/** 列表内容：当前位置地址项（有定位与地址时）和用户地址簿。 */
private fun LazyListScope.populateAddressList(
    currentLocation: LatLng?,
    currentLocationAddress: AddressUiState,
    userAddresses: List<AddressWithContact>,
    onAddressSelected: (AddressWithContact) -> Unit,
    scope: LazyListScope
) {
    // Both a coordinate and a resolved address are required; if either is null the list holds only
    // saved addresses.
    if (currentLocation != null && currentLocationAddress.currentAddress != null) {
        scope.item {
            // The callback receives a new entry with id "current_location" and empty text fields,
            // not the place or address shown here.
            AddressItem(
                name = currentLocationAddress.place ?: "当前位置",
                address = buildString {
                    // A non-blank contact is prefixed with a label and a full-width space; a null
                    // or blank contact adds nothing.
                    if (!currentLocationAddress.contact.isNullOrBlank()) append("联系人：${currentLocationAddress.contact}　")
                    append("${currentLocationAddress.pca}·${currentLocationAddress.detailedAddress}")
                },
                onClick = {
                    onAddressSelected(
                        AddressWithContact(
                            id = "current_location",
                            address = String(),
                            detailedAddress = String(),
                            contactName = String(),
                            contactPhone = String(),
                        )
                    )
                },
            )
        }
    }
    // 用户地址簿
    items(userAddresses) { addr ->
        AddressItem(
            name = addr.contactName,
            address = buildString {
                // With address "A", detailed address "B" and a blank phone the text is just "A·B";
                // a non-blank phone adds a second line with name and phone.
                append("${addr.address}·${addr.detailedAddress}")
                if (addr.contactPhone.isNotBlank()) {
                    append("\n联系人：${addr.contactName}　${addr.contactPhone}")
                }
            },
            onClick = { onAddressSelected(addr) },
        )
    }
}

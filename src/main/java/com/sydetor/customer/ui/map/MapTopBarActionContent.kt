/*
 * Provides top-bar row content that shows a confirm button only while an address is selected; a
 * click passes that address's fullAddress to onSelect.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class MapTopBarActionContent(
    val onSelect: (String) -> Unit,
    val addressState: MapPickerUiState
) {
    companion object {
        fun confirmCurrentAddress(
            onSelect: (String) -> Unit,
            addressState: MapPickerUiState
        ) {
            // Throws if no address is selected. The only caller below is a button that is shown
            // only while selectedAddress is non-null.
            val coord = addressState.selectedAddress!!
            onSelect(coord.fullAddress)
        }
    }

    @Composable
    operator fun RowScope.invoke() {
        // Read from the state passed to the constructor, so the button tracks whichever
        // MapPickerUiState this object was built with.
        val confirmButtonVisible = addressState.selectedAddress != null

        if (confirmButtonVisible) {
            // Keyed on both inputs, so a new state or callback gives a new click lambda instead of
            // one holding stale values.
            val confirmAction = remember(onSelect, addressState) {
                { confirmCurrentAddress(onSelect, addressState) }
            }
            IconButton(onClick = confirmAction) {
                Text("确定")
            }
        }
    }
}

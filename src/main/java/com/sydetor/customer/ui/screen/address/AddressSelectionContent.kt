/*
 * Hosts the address-selection screen for an activity and returns the chosen address to the
 * launching caller. The top-level composable maps args.addressType to a route endpoint and hands
 * the address screen the current contact, remembered select and back callbacks, and the activity's
 * view model. Selecting an address wraps it in an AddressSelectionResult under the extra
 * "extra_result", sets RESULT_OK and finishes. Going back only finishes the activity. A class with
 * the same name composes the search bar and three quick-action buttons, feeding the bar from
 * searchState and the model's handlers.
 */
package com.sydetor.customer.ui.screen.address

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.AddressSelectionArgs
import com.sydetor.customer.data.model.AddressSelectionResult
import com.sydetor.customer.data.model.AddressWithContact

@Composable
fun AddressSelectionContent(
    args: AddressSelectionArgs?,
    activity: AddressSelectionActivity,
) {
    // The match is exact: "destination" gives DESTINATION, while "Destination", any other value or
    // null args give ORIGIN.
    val endpoint =
        if (args?.addressType == "destination") {
            RouteEndpoint.DESTINATION
        } else {
            RouteEndpoint.ORIGIN
        }
    val currentAddress = args?.currentAddress
    // Remembering by args and activity keeps the lambda's identity stable across recompositions.
    // The call inside resolves to the private three-parameter function below, not to this local
    // value.
    val onAddressSelected =
        remember(args, activity) {
            { address: AddressWithContact -> onAddressSelected(args, activity, address) }
        }
    val onCancel = remember(activity) { { onCancel(activity) } }

    HuoLaLaStyleAddressScreen(
        addressType = endpoint,
        contact = currentAddress,
        onAddressSelected = onAddressSelected,
        onNavigateBack = onCancel,
        viewModel = activity.viewModel,
    )
}

private fun onAddressSelected(
    args: AddressSelectionArgs?,
    activity: AddressSelectionActivity,
    address: AddressWithContact,
) {
    // A null args or addressType falls back to "origin", which agrees with the ORIGIN endpoint
    // chosen above.
    val addressType = args?.addressType ?: "origin"
    val result = AddressSelectionResult(addressWithContact = address, addressType = addressType)

    val resultIntent =
        Intent().apply {
            // The launching side must read the result under this same key.
            putExtra("extra_result", result)
        }

    // setResult has to come before finish for the result to be delivered to the launching
    // activity.
    activity.setResult(Activity.RESULT_OK, resultIntent)
    activity.finish()
}

private fun onCancel(activity: AddressSelectionActivity) {
    // No result is set here, so the caller receives RESULT_CANCELED unless a result was set
    // earlier.
    activity.finish()
}

/**
 * Bundles the search model, a search callback and the UI-state holder. Its composable can only be
 * called inside an AnimatedVisibilityScope, such as the content of AnimatedVisibility.
 */
internal class AddressSelectionContent(
    private val model: AddressSelectionViewModel,
    private val onSearchCallback: () -> Unit,
    private val searchState: MutableState<AddressSelectionUiState>
) {
    @Composable
    fun AnimatedVisibilityScope.addressSelectionContent() {
        Column {
            // Reading searchState.value during composition subscribes to it, so every query change
            // recomposes this column.
            val searchQuery = searchState.value.searchQuery
            // Bound references to the model, remembered by model, keep the bar's callback
            // identities stable between recompositions.
            val onQueryChanged = remember(model) { model::onSearchQueryChanged }
            val onClearSearch = remember(model) { model::clearSearch }
            val onRequestLocation = remember(model) { model::requestCurrentLocation }


            // ========== 搜索框部分 ==========
            searchAddressBarDefault(
                searchQuery,
                onQueryChanged,
                onClearSearch,
                onRequestLocation,
                onSearchCallback,
                Modifier.padding(start = 16.dp, top = 48.dp, end = 16.dp, bottom = 8.dp)
            )

            // These references are bound to this instance; each of the three handlers currently
            // only writes a debug log under the tag "AddressSelection".
            val onMapPick = remember { ::onMapPickClicked }
            val onAddressBook = remember { ::onAddressBookClicked }
            val onPasteRecognize = remember { ::onPasteRecognizeClicked }

            addressQuickActions(
                onMapPick,
                onAddressBook,
                onPasteRecognize,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }

    }

    private fun onPasteRecognizeClicked() {
        Log.d("AddressSelection", "点击地址粘贴识别")
    }

    private fun onAddressBookClicked() {
        Log.d("AddressSelection", "点击地址簿")
    }

    private fun onMapPickClicked() {
        Log.d("AddressSelection", "点击地图选址")
    }
}

/** The search area's bar: the query with its clear button, searched on the keyboard's action, and a locate button. */
@Composable
private fun searchAddressBarDefault(
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearSearch: () -> Unit,
    onRequestLocation: () -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // weight(1f) gives the text field all the width left after the locate button.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The clear icon appears only for a non-empty query. The IME shows a search key whose
        // action calls onSearch with no argument, so the callback must read the query from state.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChanged,
            modifier = Modifier.weight(1f),
            singleLine = true,
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) IconButton(onClick = onClearSearch) { Icon(Icons.Default.Clear, contentDescription = null) }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        )
        IconButton(onClick = onRequestLocation) { Icon(Icons.Default.MyLocation, contentDescription = null) }
    }
}

/** The three quick actions under the search bar, named as their handlers log them. */
@Composable
private fun addressQuickActions(
    onMapPick: () -> Unit,
    onAddressBook: () -> Unit,
    onPasteRecognize: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceEvenly spreads the three buttons across the full row width with equal gaps around each.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = onMapPick) { Text("地图选址") }
        TextButton(onClick = onAddressBook) { Text("地址簿") }
        TextButton(onClick = onPasteRecognize) { Text("地址粘贴识别") }
    }
}

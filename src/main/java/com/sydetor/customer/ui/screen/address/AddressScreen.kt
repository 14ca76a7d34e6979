package com.sydetor.customer.ui.screen.address

import androidx.compose.runtime.Composable
import com.sydetor.customer.data.model.AddressWithContact

/**
 * The address-input page of the shipment form (routes `address_input/origin|destination`): the
 * map-and-search picker of [HuoLaLaStyleAddressScreen] for one end of the route.
 */
@Composable
fun AddressScreen(
    addressType: RouteEndpoint,
    onAddressSelected: (AddressWithContact) -> Unit,
    onDismiss: () -> Unit,
    viewModel: AddressSelectionViewModel,
) = HuoLaLaStyleAddressScreen(
    addressType = addressType,
    onAddressSelected = onAddressSelected,
    onNavigateBack = onDismiss,
    viewModel = viewModel,
)

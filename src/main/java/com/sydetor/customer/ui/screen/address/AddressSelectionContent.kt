package com.sydetor.customer.ui.screen.address

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sydetor.customer.data.model.AddressSelectionArgs
import com.sydetor.customer.data.model.AddressSelectionResult
import com.sydetor.customer.data.model.AddressWithContact

@Composable
fun AddressSelectionContent(
    args: AddressSelectionArgs?,
    activity: AddressSelectionActivity,
) {
    // Any addressType other than "destination", including null args, opens the screen for the
    // origin endpoint.
    val endpoint =
        if (args?.addressType == "destination") {
            RouteEndpoint.DESTINATION
        } else {
            RouteEndpoint.ORIGIN
        }
    val currentAddress = args?.currentAddress
    // Remembered per args and activity, so the screen gets the same lambda across recompositions.
    val onAddressSelected =
        remember(args, activity) {
            { address: AddressWithContact -> onAddressSelected(args, activity, address) }
        }
    val onCancel = remember(activity) { { onCancel(activity) } }

    AddressSelectionScreen(
        endpoint = endpoint,
        currentAddress = currentAddress,
        onAddressSelected = onAddressSelected,
        onCancel = onCancel,
        viewModel = activity.viewModel,
    )
}

private fun onAddressSelected(
    args: AddressSelectionArgs?,
    activity: AddressSelectionActivity,
    address: AddressWithContact,
) {
    // A null args or type is reported as "origin"; any other value is returned as given, even when
    // the endpoint fell back to origin.
    val addressType = args?.addressType ?: "origin"
    val result = AddressSelectionResult(address = address, addressType = addressType)

    val resultIntent =
        Intent().apply {
            putExtra("extra_result", result)
        }

    // The result is set before finish() so the caller receives it under "extra_result".
    activity.setResult(Activity.RESULT_OK, resultIntent)
    activity.finish()
}

private fun onCancel(activity: AddressSelectionActivity) {
    // No result is set, so the caller gets the default cancelled result.
    activity.finish()
}

/*
 * Links MapPickerActivity to MapPickerScreen: invoking it passes the activity's view model and two
 * callbacks that close the activity. Confirming returns the chosen address under
 * "selected_address_text" with RESULT_OK; cancelling returns RESULT_CANCELED with no data.
 */
package com.sydetor.customer.ui.map

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class MapPickerScreenContent(private val activity: MapPickerActivity) {
    companion object {
        fun confirmAddress(activity: MapPickerActivity, address: String) {
            val resultIntent = Intent()
            resultIntent.putExtra("selected_address_text", address)
            // The result is set before finish() so it is in place when the activity closes.
            activity.setResult(RESULT_OK, resultIntent)
            activity.finish()
        }

        fun cancelPicker(activity: MapPickerActivity) {
            activity.setResult(RESULT_CANCELED)
            activity.finish()
        }
    }

    @Composable
    operator fun invoke() {
        val viewModel = activity.viewModel
        // Keyed on activity, so the same lambda survives recomposition and a new one is built only
        // if the activity changes.
        val bottomSheetContent = remember(activity) {
            { address: String -> confirmAddress(activity, address) }
        }
        val topBarReference = remember(activity) {
            { cancelPicker(activity) }
        }

        MapPickerScreen(
            viewModel,
            bottomSheetContent,
            topBarReference
        )
    }
}

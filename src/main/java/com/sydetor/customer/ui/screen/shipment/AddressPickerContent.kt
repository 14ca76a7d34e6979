/*
 * Shows the address picker screen inside AddressPickerActivity and turns its two callbacks into an
 * activity result. A chosen AddressWithContact goes back under the "selected_address" extra with
 * RESULT_OK, and going back returns RESULT_CANCELED; in both cases the activity then finishes.
 */
package com.sydetor.customer.ui.screen.shipment

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址选择器 Activity 内容
 */
class AddressPickerContent(
    val label: String,
    val activity: AddressPickerActivity,
) {
    @Composable
    operator fun invoke() {
        AddressPickerScreen(
            label = label,
            onAddressSelected = { address ->
                onAddressSelected(activity, address)
            },
            onBack = {
                onCancelled(activity)
            },
        )
    }

    companion object {
        private fun onAddressSelected(activity: AddressPickerActivity, address: AddressWithContact) {
            val resultIntent = Intent().apply {
                putExtra("selected_address", address)
            }
            // setResult is called before finish so that the result is set on the activity before
            // it closes.
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }

        private fun onCancelled(activity: AddressPickerActivity) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}

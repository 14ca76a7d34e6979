/*
 * Shows a short toast with the given message, then asks the view model to clear its additional fee
 * messages.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.widget.Toast

class ClearFeeMessagesEffect(
    private val context: Context,
    private val message: String,
    private val viewModel: OrderDetailViewModel
) {
    suspend operator fun invoke() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        viewModel.clearAdditionalFeeMessages()
    }
}

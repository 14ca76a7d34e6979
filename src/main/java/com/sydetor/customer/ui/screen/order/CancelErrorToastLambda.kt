/*
 * Suspend handler that consumes the view model's pending error once. Cancellation failures are
 * stored in errorMessage and raise cancelFlag, while any other error is shown as a long toast. The
 * error is then cleared.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sydetor.customer.ui.viewmodel.CallingDriverUiState
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel
import kotlinx.coroutines.CoroutineScope

class CancelErrorToastLambda(
    private val state: MutableState<CallingDriverUiState>,
    private val context: Context,
    private val viewModel: CallingDriverViewModel,
    private val errorMessage: MutableState<String>,
    private val cancelFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error = state.value.error
        // A null error means there is nothing to report, and no state is touched.
        if (error != null) {
            // Cancellation failures are kept for the cancel flag; other errors show as a toast
            if (error.contains("取消订单失败") || error.contains("无法取消")) {
                errorMessage.value = error
                cancelFlag.value = true
            } else {
                Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            }
            // This call runs after either branch, so each error reaching this handler is passed to
            // clearError.
            viewModel.clearError()
        }
    }
}

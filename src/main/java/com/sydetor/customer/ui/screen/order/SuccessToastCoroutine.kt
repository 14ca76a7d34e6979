/*
 * Shows a pending success message from the order detail state as a short toast, then asks the view
 * model to clear it.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// 文件: SuccessToastCoroutine.kt
// 说明: 显示成功提示并清除提示消息的协程块

class SuccessToastCoroutine(
    private val state: State<OrderDetailUiState>,
    private val context: Context,
    private val viewModel: OrderDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once when the block runs, so nothing happens when the message is null.
        val message = unwrapState(state).successMessage
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Clearing follows the toast, so the message is handed to the toast before the view
            // model drops it.
            viewModel.clearSuccessMessage()
        }
    }
}

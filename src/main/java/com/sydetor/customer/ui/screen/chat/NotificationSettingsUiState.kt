package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.sydetor.customer.domain.model.ChatMessage
import app.chat.MessageItem
import com.sydetor.customer.ui.payment.PaymentScreenArgs

// Item content of the chat message list: renders the message at the given index.
class NotificationSettingsUiState(
    val messages: List<ChatMessage>,
    val onPaymentClick: (PaymentScreenArgs) -> Unit,
    val urlState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val stateHolder: State<ChatUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val message = messages[index]
        // Created once per item and never rebuilt; it holds the state objects themselves, so later
        // value changes still reach it.
        val imageLoadCallback = remember { ImageLoadCallback(urlState, loadingState) }
        // Keyed on onPaymentClick so a new handler replaces the callback instead of clicks
        // reaching a stale one.
        val paymentClickCallback = remember(onPaymentClick) { PaymentClickCallback(onPaymentClick) }
        // Reading the value here recomposes this item when the state changes; no order info passes
        // a null payment status.
        val order = stateHolder.value.orderInfo
        MessageItem(
            message = message,
            onImageClick = imageLoadCallback,
            onPaymentClick = paymentClickCallback,
            orderPaymentStatus = order?.paymentStatus,
        )
    }
}

/** A message image's click: the image to preview, and the preview shown. */
class ImageLoadCallback(private val urlState: MutableState<String?>, private val loadingState: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(url: String) {
        urlState.value = url
        loadingState.value = true
    }
}

/** A payment message's click, handed to the screen's payment navigation. */
class PaymentClickCallback(private val onPaymentClick: (PaymentScreenArgs) -> Unit) : (PaymentScreenArgs) -> Unit {
    override fun invoke(args: PaymentScreenArgs) = onPaymentClick(args)
}

package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppText
import app.ui.AppTheme
import app.ui.callbacks.CanvasHelpers
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.address.AddressUiHelpers

@Composable
internal fun OrderHeaderContent(title: String, orderNumber: String, orderState: MutableState<Order?>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        AppText(text = title)
        // Order number
        AppText(
            text = "订单: $orderNumber",
            color = AppTheme.colors.secondaryTextColor,
            style = AddressUiHelpers.themeSubtitleStyle(AppTheme)
        )
        // Route info
        orderState.getMessagesState().value?.let { order ->
            if (order.originAddress.length > 0 || order.destinationAddress.length > 0) {
                val routeText = CanvasHelpers.concatStrings(
                    if (order.originAddress.length > 0) order.originAddress else "未知装货地",
                    " → ",
                    if (order.destinationAddress.length > 0) order.destinationAddress else "未知卸货地"
                )
                AppText(
                    text = routeText,
                    color = AppTheme.colors.secondaryTextColor,
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

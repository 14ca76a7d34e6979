/*
 * Renders seven buttons, one per order stage, in order from accepted to completed. Each click
 * sends a fixed status string to VoiceTestViewModel.testOrderStatus, and every button gets the
 * connection flag from the shared UI state.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.runtime.Composable

class OrderStatusTestCard(
    private val viewModel: VoiceTestViewModel,
    private val cardState: androidx.compose.runtime.State<VoiceTestUiState>
) {
    @Composable
    operator fun invoke(parentScope: androidx.compose.foundation.layout.ColumnScope) {
        // Each status is a plain string literal, so the compiler does not check it against the
        // values testOrderStatus handles.
        TestButton("司机接单", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("accepted")
        })
        TestButton("到达装货点", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("pickup_arrived")
        })
        TestButton("开始装货", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("loading_started")
        })
        TestButton("装货完成", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("loading_completed")
        })
        TestButton("到达收货点", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("delivery_arrived")
        })
        TestButton("开始卸货", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("unloading_started")
        })
        // This is the final stage; like the others, it reads cardState.value during composition,
        // so its flag stays current.
        TestButton("订单完成", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testOrderStatus("completed")
        })
    }
}

/*
 * Order submission states; Error's message is a lambda, built each time it is read.
 */
package com.sydetor.customer.ui.screen.shipment

/**
 * 提交订单流程的整体状态；Error 的文案按需读取
 */
sealed class ShipmentUiState {
    object Idle : ShipmentUiState()
    object Loading : ShipmentUiState()
    class Error(val message: () -> String) : ShipmentUiState()
}

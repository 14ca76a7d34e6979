/*
 * Places three test buttons in a column; each sends its own event name to
 * testViewModel.testTracking and gets the WebSocket connection flag as its second argument.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun ColumnScope.TestCategoriesContent(testViewModel: VoiceTestViewModel, routeConfig: State<VoiceTestUiState>) {
    // Reading routeConfig.value during composition makes all three buttons recompose when the
    // connection flag changes.
    TestButton("路线调整", routeConfig.value.isWebSocketConnected, {
        testViewModel.testTracking("route_changed")
    })

    TestButton("延迟到达", routeConfig.value.isWebSocketConnected, {
        testViewModel.testTracking("delay_detected")
    })

    TestButton("异常检测", routeConfig.value.isWebSocketConnected, {
        testViewModel.testTracking("exception_detected")
    })
}

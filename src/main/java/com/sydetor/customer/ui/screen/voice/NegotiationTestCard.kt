package com.sydetor.customer.ui.screen.voice

import androidx.compose.runtime.Composable

class NegotiationTestCard(
    private val viewModel: VoiceTestViewModel,
    private val cardState: Y.p0_2<OrderDetailUiState>
) {
    /**
     * Each button sends a fixed event string to viewModel.testNegotiation; all share one enabled
     * flag from cardState, so they toggle together.
     */
    @Composable
    operator fun invoke(parentScope: z.o_2) {
        TestButton("新司机参与议价", cardState.currentUiState().canTest(), onClick = onClick@{
            viewModel.testNegotiation("new_driver_joined")
        })
        TestButton("收到司机报价", cardState.currentUiState().canTest(), onClick = onClick@{
            viewModel.testNegotiation("new_offer")
        })
        TestButton("议价即将超时", cardState.currentUiState().canTest(), onClick = onClick@{
            viewModel.testNegotiation("negotiation_timeout")
        })
    }
}

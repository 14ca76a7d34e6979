/*
 * Lists four notification scenarios, each drawn through drawScenarioSetting with a title, a
 * description, its current flag from the UI state and a toggle callback. Each callback forwards
 * the new checked value to viewModel.toggleScenario with a fixed scenario key. The displayed flags
 * therefore change only when the view model emits a new VoiceSettingsUiState.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class ScenarioTogglesCard(
    private val viewModel: VoiceSettingsViewModel,
    private val uiState: State<VoiceSettingsUiState>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        // Reads the state once, so all four rows render from the same snapshot in this
        // composition.
        val currentState = uiState.value

        drawScenarioSetting(
            title = "订单状态更新",
            description = "接单、装货、卸货等状态变更",
            enabled = currentState.isOrderStatusEnabled,
            onCheckedChange = remember(viewModel) {
                { enabled: Boolean -> onOrderStatusToggled(viewModel, enabled) }
            }
        )

        drawScenarioSetting(
            title = "议价消息",
            description = "新报价、议价结果等",
            enabled = currentState.isNegotiationEnabled,
            onCheckedChange = remember(viewModel) {
                { enabled: Boolean -> onNegotiationToggled(viewModel, enabled) }
            }
        )

        drawScenarioSetting(
            title = "运输追踪",
            description = "路线变更、延迟提醒等",
            enabled = currentState.isTrackingEnabled,
            onCheckedChange = remember(viewModel) {
                { enabled: Boolean -> onTrackingToggled(viewModel, enabled) }
            }
        )

        drawScenarioSetting(
            title = "异常提醒",
            description = "运输异常、系统通知等",
            enabled = currentState.isExceptionEnabled,
            onCheckedChange = remember(viewModel) {
                { enabled: Boolean -> onExceptionToggled(viewModel, enabled) }
            }
        )
    }

    /**
     * Each helper pairs one row with a fixed scenario key string. It passes the switch's new
     * checked state through unchanged, so the row and the key it updates stay bound together.
     */
    companion object {

        private fun onOrderStatusToggled(viewModel: VoiceSettingsViewModel, it: Boolean) {
            viewModel.toggleScenario("ORDER_STATUS_UPDATE", it)
        }

        private fun onNegotiationToggled(viewModel: VoiceSettingsViewModel, it: Boolean) {
            viewModel.toggleScenario("NEGOTIATION", it)
        }

        private fun onTrackingToggled(viewModel: VoiceSettingsViewModel, it: Boolean) {
            viewModel.toggleScenario("TRACKING_UPDATE", it)
        }

        private fun onExceptionToggled(viewModel: VoiceSettingsViewModel, it: Boolean) {
            viewModel.toggleScenario("EXCEPTION", it)
        }
    }
}

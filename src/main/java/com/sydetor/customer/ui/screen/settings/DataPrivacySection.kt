/*
 * Builds the data-privacy block of three switch rows (analytics, personalization, third-party
 * sharing) for a Column. Each row reads its checked flag from the shared PrivacySettingsUiState
 * and sends a toggle to the matching PrivacySettingsViewModel setter through a private helper. The
 * state is read through state.value inside the returned lambda, so a new UI state makes the
 * section recompose with the new switch values.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.Recommend
import androidx.compose.material.icons.filled.Share
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The function itself is not composable; it returns a composable lambda, and remember runs when
 * that lambda is composed. Each callback is keyed on viewModel, so the same lambda object is
 * reused across recompositions and is rebuilt only when a different view model is passed.
 */
fun DataPrivacySection(
    viewModel: PrivacySettingsViewModel,
    state: State<PrivacySettingsUiState>
): @Composable ColumnScope.() -> Unit = {
    privacySwitchItem(
        icon = Icons.Filled.Analytics,
        title = "使用数据分析",
        subtitle = "帮助改进应用体验",
        checked = state.value.analyticsEnabled,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onAnalyticsChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4294940672L)
    )
    privacySwitchItem(
        icon = Icons.Filled.Recommend,
        title = "个性化推荐",
        subtitle = "根据使用习惯推荐服务",
        checked = state.value.personalizationEnabled,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onPersonalizationChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4288423856L)
    )
    privacySwitchItem(
        icon = Icons.Filled.Share,
        title = "第三方数据共享",
        subtitle = "与合作伙伴共享非敏感数据",
        checked = state.value.thirdPartyDataSharingEnabled,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onThirdPartyDataSharingChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4293467747L)
    )
}

/**
 * Passes the new switch value straight to the view model; this section keeps no state of its own.
 */
private fun onAnalyticsChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setAnalytics(enabled)
}

private fun onPersonalizationChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setPersonalization(enabled)
}

/**
 * Like the other helpers, this only forwards the flag; any saving or checking happens in the view
 * model.
 */
private fun onThirdPartyDataSharingChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setThirdPartyDataSharing(enabled)
}

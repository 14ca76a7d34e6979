package com.sydetor.customer.ui.screen.settings

import R.f_2
import R.k1_2
import R.y1_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Three independent switches; each writes only its own flag, and none depends on another.
 */
fun DataPrivacySection(
    viewModel: PrivacySettingsViewModel,
    state: State<PrivacySettingsUiState>
): @Composable ColumnScope.() -> Unit = {
    privacySwitchItem(
        icon = f_2.a(),
        title = "使用数据分析",
        subtitle = "帮助改进应用体验",
        checked = state.value.analytics,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onAnalyticsChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4294940672L)
    )
    privacySwitchItem(
        icon = k1_2.a(),
        title = "个性化推荐",
        subtitle = "根据使用习惯推荐服务",
        checked = state.value.personalization,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onPersonalizationChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4288423856L)
    )
    privacySwitchItem(
        icon = y1_2.a(),
        title = "第三方数据共享",
        subtitle = "与合作伙伴共享非敏感数据",
        checked = state.value.thirdPartyDataSharing,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onThirdPartyDataSharingChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4293467747L)
    )
}

/**
 * The forwarders take the view model as a parameter, so each remembered lambda captures only the
 * view model.
 */
private fun onAnalyticsChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setAnalytics(enabled)
}

private fun onPersonalizationChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setPersonalization(enabled)
}

private fun onThirdPartyDataSharingChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setThirdPartyDataSharing(enabled)
}

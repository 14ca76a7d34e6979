/*
 * Holds the privacy settings screen as one immutable snapshot: toggle values, the phone visibility
 * choice, three dialog flags, a loading flag and an optional error.
 */
package com.sydetor.customer.ui.screen.settings

/**
 * With the defaults, third-party sharing starts off, phone visibility starts at contacts only, no
 * dialog is open, and the score starts at 75.
 */
data class PrivacySettingsUiState(
    val privacyScore: Int = 75,
    val locationEnabled: Boolean = true,
    val backgroundLocationEnabled: Boolean = true,
    val analyticsEnabled: Boolean = true,
    val personalizationEnabled: Boolean = true,
    val thirdPartyDataSharingEnabled: Boolean = false,
    val phoneVisibility: PhoneVisibility = PhoneVisibility.CONTACTS_ONLY,
    val onlineStatusVisible: Boolean = true,
    val showMessagePreview: Boolean = true,
    val lockScreenNotification: Boolean = true,
    val showPhoneVisibilityDialog: Boolean = false,
    val showPrivacyPolicyDialog: Boolean = false,
    val showDataSecurityDialog: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
)

package com.sydetor.customer.ui.screen.profile

// UI 状态
data class ProfileUiState(
    val isLoading: Boolean = false,
    val userAvatar: String = "",
    val userName: String = "",
    val userPhone: String = "",
    val appVersion: String = "1.0.22",
    val errorMessage: String? = null,
    val logoutSuccess: Boolean = false
)

/*
 * Immutable snapshot of the change-password form: three field values, loading, error and success
 * flags, and per-field visibility toggles; all defaults describe an empty, idle form.
 */
package com.sydetor.customer.ui.screen.profile

data class ChangePasswordUiState(
    val currentPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val changeSuccess: Boolean = false,
    val showCurrentPassword: Boolean = false,
    val showNewPassword: Boolean = false,
    val showConfirmPassword: Boolean = false,
)

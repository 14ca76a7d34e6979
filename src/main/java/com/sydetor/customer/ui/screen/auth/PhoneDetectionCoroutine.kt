package com.sydetor.customer.ui.screen.auth

import android.app.Application
import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Detects the device phone number for login.
 * Checks permissions unless skipped, sets the detecting state, runs detection and maps
 * the result to success, permission-denied or failed; errors fall back to failed.
 */
internal class PhoneDetectionCoroutine(
    private val skipPermissionCheck: Boolean,
    private val model: LoginViewModel
) {
    /**
     * Order matters: without permission, detection is never run, and the method returns early.
     */
    suspend operator fun invoke() {
        // If permission check is not skipped, check permissions first
        // and trigger permission request if denied
        if (!skipPermissionCheck) {
            val hasPermission =
                model.phoneNumberDetector.hasRequiredPermissions(model.getApplication<Application>())
            if (!hasPermission) {
                // Trigger permission request by setting state to DETECTING
                Log.d(
                    "LoginViewModel",
                    "No permission, setting state to DETECTING to trigger permission request"
                )
                // The status is left at DETECTING with no detection running; the early return
                // means nothing here clears it.
                model._uiState.update {
                    it.copy(detectionStatus = DetectionStatus.DETECTING)
                }
                return
            }
        }
        // DETECTING is set before the suspending call, so the state reflects work in progress
        // while detection runs.
        model._uiState.update { it.copy(detectionStatus = DetectionStatus.DETECTING) }

        try {
            val result =
                model.phoneNumberDetector.detectPhoneNumber(model.getApplication<Application>())

            // A non-null number counts as success regardless of hasPermission, so this check must
            // stay ahead of the permission check.
            if (result.phoneNumber != null) {
                // Detection succeeded - show success state
                model._uiState.update {
                    it.copy(
                        detectedPhone = result.phoneNumber,
                        detectionStatus = DetectionStatus.SUCCESS
                    )
                }

                // Check if phone number is registered for login
                model.checkPhoneRegistrationStatus(result.phoneNumber)
            } else if (!result.hasPermission) {
                // Permission denied - update UI state to show permission denied message
                model._uiState.update {
                    it.copy(detectionStatus = DetectionStatus.PERMISSION_DENIED)
                }
            } else {
                // No number detected - show failed state
                model._uiState.update {
                    // A missing number with permission granted counts as FAILED.
                    it.copy(detectionStatus = DetectionStatus.FAILED)
                }
            }
        } catch (e: Exception) {
            Log.e("LoginViewModel", "Phone detection error for login", e)
            // Any exception ends in FAILED, even one thrown by checkPhoneRegistrationStatus after
            // SUCCESS was already set.
            model._uiState.update {
                it.copy(detectionStatus = DetectionStatus.FAILED)
            }
        }
    }
}

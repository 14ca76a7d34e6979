/*
 * Does the same permission request as the detection effect but watches
 * oneClickLoginDetectionStatus. It prompts for the detector's required permissions when one-click
 * login starts DETECTING without them.
 */
package com.sydetor.customer.ui.screen.auth

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.sydetor.customer.util.PhoneNumberDetector

@Composable
fun PhonePermissionFallbackEffect(
    context: Context,
    launcher: ActivityResultLauncher<Array<String>>,
    state: State<LoginUiState>
) {
    // Because this restarts only when oneClickLoginDetectionStatus changes, the prompt is not
    // launched again until the status moves away from DETECTING and back.
    LaunchedEffect(state.readUiState().oneClickLoginDetectionStatus) {
        if (state.readUiState().oneClickLoginDetectionStatus == DetectionStatus.DETECTING) {
            // A new PhoneNumberDetector is built just for this check, and no prompt appears when
            // the permissions are already granted.
            if (!PhoneNumberDetector().hasRequiredPermissions(context)) {
                launcher.launch(PhoneNumberDetector.REQUIRED_PERMISSIONS)
            }
        }
    }
}

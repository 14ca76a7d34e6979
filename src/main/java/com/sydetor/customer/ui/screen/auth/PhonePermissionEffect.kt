/*
 * Asks for the phone-number detection permissions once the login state enters the DETECTING
 * detection status and those permissions are not yet granted.
 */
package com.sydetor.customer.ui.screen.auth

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.sydetor.customer.util.PhoneNumberDetector

@Composable
fun PhonePermissionEffect(
    context: Context,
    launcher: ActivityResultLauncher<Array<String>>,
    state: State<LoginUiState>
) {
    // Keyed on detectionStatus, so the block reruns only when that status changes, not on every
    // recomposition. The status is read again inside so it acts on the current value.
    LaunchedEffect(state.readUiState().detectionStatus) {
        if (state.readUiState().detectionStatus == DetectionStatus.DETECTING) {
            // 检查权限,如果没有权限,立即请求
            if (!PhoneNumberDetector().hasRequiredPermissions(context)) {
                // The grant result arrives through the launcher's own callback; nothing here waits
                // for it.
                launcher.launch(PhoneNumberDetector.REQUIRED_PERMISSIONS)
            }
        }
    }
}

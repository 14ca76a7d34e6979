/*
 * Renders the avatar picker sheet body: a bold title, then two or three tappable rows, each of
 * which first hides the sheet by writing false into the caller's sheetVisible state. The camera
 * row opens cameraLauncher if CAMERA permission is already granted, and otherwise sets
 * cameraPromptVisible so the caller can ask for it. The gallery row opens galleryLauncher. A third
 * row appears only while uiState holds an avatarUrl. The caller owns both launchers and both
 * flags, and it receives the picked Bitmap or Uri in the launchers' callbacks.
 */
package com.sydetor.customer.ui.screen.profile

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

@Composable
internal fun AvatarSheetContent(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    sheetVisible: MutableState<Boolean>,
    cameraPromptVisible: MutableState<Boolean>,
    uiState: State<EditProfileUiState>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        Text(
            text = "选择头像",
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        ListItem(
            headlineContent = ProfileScreenComposables.nicknamePlaceholder,
            modifier = Modifier
                .clickable {
                    // The sheet is hidden before the permission check, so it closes whether the
                    // camera opens or the prompt flag is raised.
                    sheetVisible.value = false
                    // The camera is launched straight away only when the permission is already held.
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // The launcher's input type is Void?, so null is the only argument it can
                        // take; the nullable Bitmap result goes to the launcher's callback.
                        cameraLauncher.launch(null)
                        return@clickable
                    }
                    cameraPromptVisible.value = true
                },
            leadingContent = ProfileScreenComposables.genderIconContent
        )
        ListItem(
            headlineContent = ProfileScreenComposables.genderLabel,
            modifier = Modifier
                .clickable {
                    sheetVisible.value = false
                    galleryLauncher.launch("image/*")
                },
            leadingContent = ProfileScreenComposables.selectGenderLabel
        )
        // isNullOrEmpty treats both null and an empty string as no avatar, and either one hides
        // this row.
        if (!uiState.value.avatarUrl.isNullOrEmpty()) {
            ListItem(
                headlineContent = ProfileScreenComposables.avatarIconContent,
                modifier = Modifier
                    .clickable {
                        sheetVisible.value = false
                    },
                leadingContent = ProfileScreenComposables.birthdayLabel
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}

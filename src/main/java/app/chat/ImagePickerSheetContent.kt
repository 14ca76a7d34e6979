/*
 * Renders the body of the image picker's bottom sheet: a title, two equal cards for camera and
 * gallery, and a cancel button wired straight to onDismiss. The camera card re-checks the CAMERA
 * permission on every tap. When it is granted, the card writes a freshly created content Uri into
 * the caller's imageUri state and then launches the camera with that same Uri. Otherwise it sets
 * showRationale so the caller can react. All state holders and launchers belong to the caller, so
 * this code only reads and writes them.
 */
package app.chat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import logging.AppLogger

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ImagePickerSheetContent(
  context: Context,
  onDismiss: () -> Unit,
  cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
  galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
  createUri: () -> Uri,
  imageUri: MutableState<Uri?>,
  showRationale: MutableState<Boolean>,
) {
  Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    Text(text = "选择图片", modifier = Modifier.padding(bottom = 24.dp), style = MaterialTheme.typography.titleLarge)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
      // Wrapping the call in a lambda gives the Card a plain callback, so nothing touches the
      // permission check or the state until the card is tapped.
      val cameraAction: () -> Unit = { launchCameraIfGranted(context, createUri, cameraLauncher, imageUri, showRationale) }
      // Both cards use weight(1f), so they split the row width left after the 16dp spacer into
      // equal halves.
      Card(onClick = cameraAction, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) {
        Text(text = "拍照")
      }
      Spacer(modifier = Modifier.width(16.dp))
      val galleryAction: () -> Unit = { launchGalleryPicker(galleryLauncher) }
      Card(onClick = galleryAction, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) {
        Text(text = "相册")
      }
    }
    Spacer(modifier = Modifier.height(24.dp))
    TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
      Text(text = "取消")
    }
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * The permission is queried at tap time rather than cached, so a grant or revoke made in system
 * settings takes effect on the next tap.
 */
private fun launchCameraIfGranted(
  context: Context,
  onCreateUri: () -> Uri,
  cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
  imageUri: MutableState<Uri?>,
  showRationale: MutableState<Boolean>,
) {
  if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
    try {
      // The Uri must be stored before launching because the capture result callback reads it back
      // to find the photo. If createUri throws, the state is not updated and the camera is not
      // launched.
      setImageUri(imageUri, onCreateUri())
      // The value was just set from a non-null Uri, so the non-null assertion holds here.
      with(cameraLauncher) { launch(getImageUri(imageUri)!!) }
    } catch (e: Exception) {
      // Errors from file creation or from the launch are only logged, and the sheet stays as it
      // is.
      AppLogger.e(e, "ImagePickerSheet: Failed to create image file")
    }
  } else {
    // Without the permission, the explanation dialog is shown first.
    showPermissionRationale(showRationale)
  }
}

private fun launchGalleryPicker(galleryLauncher: ManagedActivityResultLauncher<String, Uri?>) {
  with(galleryLauncher) { launch("image/*") }
}

/*
 * Shows the image picker as a modal bottom sheet and owns all of its state. That state is the
 * pending camera output Uri, a flag for the camera-permission explanation dialog, and three
 * activity-result launchers. A camera tap either starts capture directly or raises the flag.
 * Confirming the dialog clears the flag and requests CAMERA, and a grant then creates a file Uri
 * and launches capture the same way as the direct path. Capture and gallery results reach
 * onCameraSelected or onGallerySelected only on success. Failures and cancels are just logged, and
 * no pick calls onDismiss here.
 */
package app.chat

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import logging.AppLogger
import permission.PermissionType
import permission.PermissionRationaleDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ImagePickerSheet(
  onDismiss: () -> Unit,
  onCameraSelected: (Uri) -> Unit,
  onGallerySelected: (Uri) -> Unit,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  // rememberSaveable keeps the Uri across activity recreation while the camera app is in front.
  // Without it, the capture callback could find null and drop the photo.
  val imageUri = rememberSaveable { mutableStateOf<Uri?>(null) }
  // Plain remember, so the dialog flag resets to hidden if the activity is recreated.
  val showRationale = remember { mutableStateOf(false) }
  // The lambda is remembered once and keeps the first context, but each call still creates a new
  // file.
  val createUri: () -> Uri = remember { { createImageUri(context) } }
  val galleryLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri -> onGalleryResult(onGallerySelected, uri) }
  val cameraLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success -> onCaptureResult(onCameraSelected, imageUri, success) }
  // This launcher is declared after cameraLauncher because its callback hands capture off to it.
  val permissionLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { granted -> onCameraPermissionResult(createUri, cameraLauncher, imageUri, granted) }
  // Explains why the camera permission is needed before it is requested.
  if (showRationale.value) {
    // Both dialog buttons clear the flag, so the dialog appears once per camera tap made without
    // the permission.
    PermissionRationaleDialog(type = PermissionType.CAMERA, onConfirm = { requestCameraPermission(permissionLauncher, showRationale) }, onDismiss = { onPermissionRationaleDeclined(showRationale) })
  }
  ModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier) {
    // The same state objects are passed down, so writes made in the sheet content recompose this
    // function.
    ImagePickerSheetContent(context = context, onDismiss = onDismiss, cameraLauncher = cameraLauncher, galleryLauncher = galleryLauncher, createUri = createUri, imageUri = imageUri, showRationale = showRationale)
  }
}

/**
 * These accessors are internal so that ImagePickerSheetContent can share the state holders owned
 * here.
 */
internal fun getImageUri(imageUri: MutableState<Uri?>): Uri? {
  return imageUri.value
}

internal fun setImageUri(imageUri: MutableState<Uri?>, uri: Uri?) {
  imageUri.value = uri
}

internal fun showPermissionRationale(showRationale: MutableState<Boolean>) {
  showRationale.value = true
}

private fun createImageUri(context: Context): Uri {
  // The timestamp only resolves to the second. createTempFile appends a unique part, so two taps
  // in the same second still get distinct files, named like JPEG_<stamp>_<unique>.jpg.
  val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
  val imageFileName = "JPEG_${timeStamp}_"
  // The directory is created first because createTempFile fails when the target directory does not
  // exist.
  val storageDir: File = File(context.getExternalFilesDir(null), "photos").apply { if (!exists()) mkdirs() }
  val imagePath = File.createTempFile(imageFileName, ".jpg", storageDir)
  // The authority must match a FileProvider declared for this directory. Otherwise getUriForFile
  // throws, and both callers catch and log that.
  return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imagePath)
}

/**
 * This mirrors the granted path of launchCameraIfGranted. A denial is only logged, with no retry
 * and no dialog.
 */
private fun onCameraPermissionResult(
  createUri: () -> Uri,
  cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
  imageUri: MutableState<Uri?>,
  isGranted: Boolean,
) {
  if (isGranted) {
    AppLogger.d("ImagePickerSheet: Camera permission granted")
    try {
      setImageUri(imageUri, createUri())
      cameraLauncher.launch(getImageUri(imageUri)!!)
    } catch (e: Exception) {
      AppLogger.e(e, "ImagePickerSheet: Failed to create image file")
    }
  } else {
    AppLogger.w("ImagePickerSheet: Camera permission denied")
  }
}

/**
 * Declining only hides the dialog; no permission request is made.
 */
private fun onPermissionRationaleDeclined(showRationale: MutableState<Boolean>) {
  showRationale.value = false
  AppLogger.d("ImagePickerSheet: User declined camera permission explanation")
}

private fun requestCameraPermission(permissionLauncher: ManagedActivityResultLauncher<String, Boolean>, showRationale: MutableState<Boolean>) {
  // The flag is cleared before launching, so the dialog is gone when the system permission prompt
  // appears.
  showRationale.value = false
  permissionLauncher.launch(Manifest.permission.CAMERA)
}

private fun onCaptureResult(onCameraSelected: (Uri) -> Unit, imageUri: MutableState<Uri?>, isSuccess: Boolean) {
  // TakePicture reports only success, so the photo's location comes from the saved state. The null
  // check covers state that was never set.
  if (isSuccess && imageUri.value != null) {
    AppLogger.d("ImagePickerSheet: Camera capture successful, uri: ${imageUri.value}")
    onCameraSelected(imageUri.value!!)
  } else {
    AppLogger.w("ImagePickerSheet: Camera capture failed or canceled")
  }
}

private fun onGalleryResult(onGallerySelected: (Uri) -> Unit, uri: Uri?) {
  // GetContent returns null when the user backs out without choosing.
  if (uri != null) {
    AppLogger.d("ImagePickerSheet: Gallery selection successful, uri: $uri")
    onGallerySelected(uri)
  } else {
    AppLogger.w("ImagePickerSheet: Gallery selection canceled")
  }
}

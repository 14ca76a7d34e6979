/*
 * Builds the edit-profile page around EditProfileViewModel's state. The screen itself owns only
 * the flags that open the avatar sheet, the gender dialog, the birthday picker and the camera
 * prompt. It passes them, with the ViewModel, to ProfileFormContent and AvatarSheetContent. Image
 * results come back through activity-result launchers: a gallery Uri goes to updateAvatar and a
 * camera preview bitmap to updateAvatarFromBitmap. The camera starts only after the permission
 * request is granted. The card functions below share one card layout and send every edit to the
 * ViewModel as it is typed.
 */
package com.sydetor.customer.ui.screen.profile

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 编辑资料: ProfileFormContent's avatar, basic, contact and additional cards over
 * EditProfileViewModel; the avatar opens AvatarSheetContent (camera or gallery, uploaded at once),
 * 性别 GenderPickerContent and 生日 a date picker; 保存 sends the profile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(viewModel: EditProfileViewModel, onBack: () -> Unit) {
    // Kept as a State object rather than read with by, because it is passed on as the State itself
    // to the top bar, form and sheet content.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Local flags that survive recomposition but not leaving the screen. They are passed as
    // MutableState so the composables that receive them can change them.
    val showAvatarSheet = remember { mutableStateOf(false) }
    val showGenderDialog = remember { mutableStateOf(false) }
    val showBirthdayDialog = remember { mutableStateOf(false) }
    val cameraPromptVisible = remember { mutableStateOf(false) }
    // GetContent returns null when the user backs out, so only a picked Uri reaches the ViewModel.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(viewModel::updateAvatar)
    }
    // TakePicturePreview returns a Bitmap rather than a file. A null result on cancel is ignored.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let(viewModel::updateAvatarFromBitmap)
    }
    // A denied permission is dropped without a message; only a grant opens the camera.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(null)
    }
    // AvatarSheetContent asks for the camera prompt when the permission is not held yet.
    if (cameraPromptVisible.value) LaunchedEffect(Unit) {
        // The flag is reset first, so this effect leaves composition. A later prompt can then
        // enter it again and start a new request.
        cameraPromptVisible.value = false
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    Scaffold(topBar = {
        TopAppBar(
            title = ProfileScreenComposables.editProfileTitle,
            navigationIcon = { IconButton(onClick = onBack, content = EditProfileComposables.backButtonContent) },
            actions = { ProfileTopBarContent(viewModel, uiState) },
        )
    }) { padding ->
        ProfileFormContent(viewModel, uiState, showAvatarSheet, showGenderDialog, showBirthdayDialog)(padding)
    }

    if (showAvatarSheet.value) {
        // Dismissing the sheet clears its flag. AvatarSheetContent receives the same flag and both
        // launchers.
        ModalBottomSheet(onDismissRequest = { showAvatarSheet.value = false }) {
            AvatarSheetContent(context, cameraLauncher, galleryLauncher, showAvatarSheet, cameraPromptVisible, uiState)
        }
    }
    if (showGenderDialog.value) {
        // One close lambda serves dismissal and both buttons, none of which saves anything. Gender
        // changes reach the ViewModel only through updateGender, passed to GenderPickerContent.
        val close = { showGenderDialog.value = false }
        AlertDialog(
            onDismissRequest = close,
            title = ProfileScreenComposables.cameraIconContent,
            text = { GenderPickerContent(uiState.value.gender, viewModel::updateGender)() },
            confirmButton = { TextButton(onClick = close, content = ProfileScreenComposables.viewLargeImageLabel) },
            dismissButton = { TextButton(onClick = close, content = ProfileScreenComposables.galleryIconContent) },
        )
    }
    if (showBirthdayDialog.value) {
        // Created when the dialog opens, so each opening starts with no date selected rather than
        // the saved birthday.
        val pickerState = rememberDatePickerState()
        val close = { showBirthdayDialog.value = false }
        // On confirm, the chosen millis are formatted in UTC because the picker reports midnight
        // UTC of the chosen day. In a zone at UTC−5, that instant is 19:00 on the day before, so
        // local formatting would save the previous day. With no date chosen, confirm only closes
        // the dialog.
        DatePickerDialog(
            onDismissRequest = close,
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { viewModel.updateBirthday(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it))) }
                    close()
                }, content = ProfileScreenComposables.viewLargeImageLabel)
            },
            dismissButton = { TextButton(onClick = close, content = ProfileScreenComposables.pickFromAlbumLabel) },
        ) { DatePicker(pickerState) }
    }
}

/** The avatar (the local pick while it uploads) with its camera badge; a tap opens the sheet. */
@Composable
fun showAvatarEditSection(avatarUrl: String?, state: EditProfileUiState, onAvatarClick: () -> Unit) {
    // The 96dp outer box is larger than the 88dp circle, which leaves room for the 32dp badge in
    // the bottom-end corner.
    Box(Modifier.padding(top = 24.dp).size(96.dp).clickable(onClick = onAvatarClick)) {
        Box(
            Modifier.size(88.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            // A local pick in avatarUri wins over the URL, so the new image shows before the
            // upload ends. The isNotEmpty check skips an empty URL.
            val avatar = state.avatarUri ?: avatarUrl
            if (avatar != null && avatar.toString().isNotEmpty()) AsyncImage(avatar, "头像", Modifier.fillMaxSize())
            // The spinner is drawn over the image for as long as the upload runs.
            if (state.isUploadingAvatar) CircularProgressIndicator()
        }
        Box(
            Modifier.align(Alignment.BottomEnd).size(32.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center,
        ) { ProfileScreenComposables.selectBirthdayLabel() }
    }
}

/**
 * Shared card: full width with a 16dp side margin and 16dp inner padding, with the children
 * stacked in a Column.
 */
@Composable
private fun profileCard(content: @Composable () -> Unit) =
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) { Column(Modifier.padding(16.dp)) { content() } }

/** 昵称, 性别 and 生日. */
@Composable
fun showBasicInfoCard(state: EditProfileUiState, model: EditProfileViewModel, onGenderClick: () -> Unit, onBirthdayClick: () -> Unit) = profileCard {
    OutlinedTextField(
        value = state.nickname,
        onValueChange = model::updateNickname,
        label = ProfileScreenComposables.birthdayIconContent,
        placeholder = ProfileScreenComposables.backButtonContent,
        leadingIcon = ProfileScreenComposables.navIconContent,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    // The rows sit on the card's colour.
    val onCard = ListItemDefaults.colors(containerColor = Color.Transparent)
    // 1 = male, 2 = female, 0 = not disclosed
    val gender = mapOf(1 to "男", 2 to "女", 0 to "保密")[state.gender]
    // A gender code other than 0, 1 or 2 maps to null and shows the same content as an unset
    // value.
    ListItem(
        headlineContent = ProfileScreenComposables.phoneIconContent,
        modifier = Modifier.clickable(onClick = onGenderClick),
        colors = onCard,
        supportingContent = { if (gender == null) ProfileScreenComposables.phoneNumberLabel() else Text(gender) },
        trailingContent = ProfileScreenComposables.addressIconContent,
    )
    // An empty birthday string shows the placeholder content. Otherwise the stored text is shown
    // as it is.
    ListItem(
        headlineContent = ProfileScreenComposables.verifiedLabel,
        modifier = Modifier.clickable(onClick = onBirthdayClick),
        colors = onCard,
        supportingContent = { if (state.birthday.isEmpty()) ProfileScreenComposables.emailLabel() else Text(state.birthday) },
        leadingContent = ProfileScreenComposables.emailPlaceholder,
        trailingContent = ProfileScreenComposables.profileLeadingIconContent,
    )
}

/** 手机号 (read only) and 邮箱. */
@Composable
fun showContactInfoCard(state: EditProfileUiState, model: EditProfileViewModel) = profileCard {
    // The change handler ignores input and readOnly is set, so the phone number cannot be edited
    // here.
    OutlinedTextField(
        value = state.phone,
        onValueChange = {},
        label = ProfileScreenComposables.bioLabel,
        placeholder = ProfileScreenComposables.bioPlaceholder,
        leadingIcon = ProfileScreenComposables.saveButtonContent,
        trailingIcon = ProfileScreenComposables.messageIconContent,
        readOnly = true,
        modifier = Modifier.fillMaxWidth(),
    )
    OutlinedTextField(
        value = state.email,
        onValueChange = model::updateEmail,
        label = ProfileScreenComposables.addressLabel,
        placeholder = ProfileScreenComposables.addressPlaceholder,
        leadingIcon = ProfileScreenComposables.profileLeadingIcon,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    // The ViewModel's error message appears inside this card, under the email field.
    state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
}

/** 个人简介 and 地址, then the save button. */
@Composable
fun showAdditionalInfoCard(state: EditProfileUiState, model: EditProfileViewModel) = profileCard {
    OutlinedTextField(
        value = state.bio,
        onValueChange = model::updateBio,
        label = ProfileScreenComposables.cancelTextButton,
        placeholder = ProfileScreenComposables.genderTitleContent,
        leadingIcon = ProfileScreenComposables.confirmTextButton,
        modifier = Modifier.fillMaxWidth(),
    )
    OutlinedTextField(
        value = state.address,
        onValueChange = model::updateAddress,
        label = ProfileScreenComposables.dismissTextButton,
        placeholder = ProfileScreenComposables.takePhotoLabel,
        leadingIcon = ProfileScreenComposables.albumIconContent,
        modifier = Modifier.fillMaxWidth(),
    )
    // The state is collected again here instead of using the state parameter, and is passed to
    // SaveProfileAppBar together with the model.
    val userState = model.uiState.collectAsState()
    Row(Modifier.fillMaxWidth().padding(top = 16.dp)) { with(SaveProfileAppBar(model, userState)) { invoke() } }
}

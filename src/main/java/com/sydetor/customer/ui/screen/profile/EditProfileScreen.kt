package com.sydetor.customer.ui.screen.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydetor.customer.ui.screen.settings.BackTopBar

/**
 * 编辑资料: avatar (camera or gallery, uploaded at once), nickname, email and gender over
 * EditProfileViewModel; 保存 sends the profile when something changed.
 */
@Composable
fun EditProfileScreen(viewModel: EditProfileViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    var showAvatarSheet by remember { mutableStateOf(false) }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(viewModel::updateAvatar)
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let(viewModel::updateAvatarFromBitmap)
    }

    Scaffold(topBar = { BackTopBar("编辑资料", onBack) }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                Modifier.size(88.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer)
                    .clickable { showAvatarSheet = true },
                contentAlignment = Alignment.Center,
            ) {
                val avatar = uiState.avatarUri ?: uiState.avatarUrl
                if (avatar != null && avatar.toString().isNotEmpty()) AsyncImage(avatar, "头像", Modifier.fillMaxSize())
                if (uiState.isUploadingAvatar) CircularProgressIndicator()
            }
            TextButton(onClick = { showAvatarSheet = true }) { Text("更换头像") }
            OutlinedTextField(
                value = uiState.nickname,
                onValueChange = viewModel::updateNickname,
                label = { Text("昵称") },
                placeholder = { Text("请输入昵称") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = uiState.phone,
                onValueChange = {},
                label = { Text("手机号") },
                readOnly = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = uiState.email,
                onValueChange = viewModel::updateEmail,
                label = { Text("邮箱") },
                placeholder = { Text("请输入邮箱") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            Text("性别", Modifier.fillMaxWidth(), style = MaterialTheme.typography.labelLarge)
            // 1 = male, 2 = female, 0 = not disclosed
            Row(verticalAlignment = Alignment.CenterVertically) {
                listOf(1 to "男", 2 to "女", 0 to "保密").forEach { (value, label) ->
                    RadioButton(selected = uiState.gender == value, onClick = { viewModel.updateGender(value) })
                    Text(label)
                }
            }
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Spacer(Modifier.height(16.dp))
            androidx.compose.material3.Button(
                onClick = viewModel::saveUserInfo,
                enabled = uiState.hasChanges && !uiState.isLoading && !uiState.isUploadingAvatar,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("保存") }
        }
    }

    if (showAvatarSheet) {
        AlertDialog(
            onDismissRequest = { showAvatarSheet = false },
            title = { Text("选择头像") },
            text = {
                Column {
                    TextButton(onClick = { showAvatarSheet = false; cameraLauncher.launch(null) }) { Text("拍照") }
                    TextButton(onClick = { showAvatarSheet = false; galleryLauncher.launch("image/*") }) { Text("从相册选择") }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showAvatarSheet = false }) { Text("取消") } },
        )
    }
}

/*
 * Draws the change-password form from ChangePasswordViewModel's state. Each edit, visibility
 * toggle and the submit tap go straight back to the ViewModel, which owns all values and checks.
 * The three fields share passwordField and differ only in label, placeholder, icon, value,
 * visibility flag and callbacks. A success flag in the state opens a dialog, and every way out of
 * it calls onBack.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/** 修改密码: current, new and repeated password over ChangePasswordViewModel; its checks and the server's answer show below. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(viewModel: ChangePasswordViewModel, onBack: () -> Unit) {
    // Every field's text and visibility come from this state; the screen keeps no local copy.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(topBar = {
        TopAppBar(
            title = ChangePasswordLambdas.titleLambda,
            navigationIcon = { IconButton(onClick = onBack, content = ChangePasswordLambdas.backIconLambda) },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            Card(Modifier.fillMaxWidth(), content = ChangePasswordLambdas.securityNoticeCardLambda)
            Spacer(Modifier.height(8.dp))
            // Each call wires one state value and its visibility flag to the matching update and
            // toggle methods. Mixing up a pair would make one field's edits appear in another.
            passwordField(ChangePasswordLambdas.currentPasswordLabelLambda, ChangePasswordLambdas.currentPasswordPlaceholderLambda,
                ChangePasswordLambdas.currentPasswordIconLambda, uiState.currentPassword, uiState.showCurrentPassword,
                viewModel::updateCurrentPassword, viewModel::toggleCurrentPasswordVisibility)
            passwordField(ChangePasswordLambdas.newPasswordLabelLambda, ChangePasswordLambdas.newPasswordPlaceholderLambda,
                ChangePasswordLambdas.newPasswordIconLambda, uiState.newPassword, uiState.showNewPassword,
                viewModel::updateNewPassword, viewModel::toggleNewPasswordVisibility)
            passwordField(ChangePasswordLambdas.confirmPasswordLabelLambda, ChangePasswordLambdas.confirmPasswordPlaceholderLambda,
                ChangePasswordLambdas.confirmPasswordIconLambda, uiState.confirmPassword, uiState.showConfirmPassword,
                viewModel::updateConfirmPassword, viewModel::toggleConfirmPasswordVisibility)
            // Shows the ViewModel's error under the fields until the state clears it.
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Spacer(Modifier.height(8.dp))
            Card(Modifier.fillMaxWidth(), content = ChangePasswordLambdas.passwordRequirementsCardLambda)
            Spacer(Modifier.height(16.dp))
            // Disabled while isLoading, so a second tap cannot start another request during one in
            // progress. The spinner replaces the label for that time.
            Button(onClick = viewModel::changePassword, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
                if (uiState.isLoading) CircularProgressIndicator() else Text("确认修改")
            }
        }
    }

    // Drawn outside the Scaffold, so it covers the whole screen. Both the confirm button and
    // dismissing the dialog call onBack and leave the page.
    if (uiState.changeSuccess) {
        AlertDialog(
            onDismissRequest = onBack,
            title = { Text("密码修改成功") },
            text = { Text("下次登录请使用新密码") },
            confirmButton = { TextButton(onClick = onBack) { Text("确定") } },
        )
    }
}

@Composable
private fun passwordField(
    label: @Composable () -> Unit, placeholder: @Composable () -> Unit, icon: @Composable () -> Unit,
    value: String, visible: Boolean, onChange: (String) -> Unit, onToggle: () -> Unit,
) {
    // When visible is false, the text is masked with PasswordVisualTransformation. The trailing
    // button flips the flag through onToggle, and its label names the action: 隐藏 while the text
    // shows, 显示 while it is masked.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = label,
        placeholder = placeholder,
        leadingIcon = icon,
        singleLine = true,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = { TextButton(onClick = onToggle) { Text(if (visible) "隐藏" else "显示") } },
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
    )
}

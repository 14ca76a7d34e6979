/*
 * Renders the two-step reset form from ForgotPasswordViewModel's uiState. In PHONE_INPUT only the
 * phone field and a send-code button show. After a code is sent, the step changes and the code
 * field, two password fields and a confirm button appear below the now-locked phone field. Every
 * input goes straight to a view-model update method, and any errorMessage shows at the bottom. The
 * success dialog, raised by showSuccessDialog, clears its flag before navigating to login.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Reset a forgotten password: the phone first, then the code sent to it with the new password.
 * After the reset, the success dialog leads to [onNavigateToLogin].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ForgotPasswordViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state copy the view model emits.
    val uiState by viewModel.uiState.collectAsState()

    // From the second step, back returns to PHONE_INPUT and keeps the entered phone; only from the
    // first step does it call onNavigateBack.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = ForgotPasswordComposables.forgotPasswordTitle,
                navigationIcon = {
                    IconButton(
                        onClick = if (uiState.step == LoginStep.PHONE_INPUT) onNavigateBack else viewModel::backToPhoneInput,
                        content = ForgotPasswordComposables.backButton,
                    )
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The phone field is locked in the second step, so resetPassword sends the same number
            // the code went to; backToPhoneInput unlocks it.
            OutlinedTextField(
                value = uiState.phoneNumber,
                onValueChange = viewModel::updatePhoneNumber,
                label = ForgotPasswordComposables.phoneLabel,
                singleLine = true,
                enabled = uiState.step == LoginStep.PHONE_INPUT,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth(),
            )
            if (uiState.step == LoginStep.PHONE_INPUT) {
                // The same method handles first send and resend; its own checks reject a call
                // while loading or during the countdown.
                Button(
                    onClick = viewModel::sendVerificationCode,
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("获取验证码") }
            } else {
                // Resend needs canResendCode and no running request, and CodeField also keeps its
                // button off while countdown is above zero.
                CodeField(
                    code = uiState.verificationCode,
                    onCodeChange = viewModel::updateVerificationCode,
                    isCodeSent = uiState.isCodeSent,
                    countdown = uiState.countdown,
                    enabled = uiState.canResendCode && !uiState.isLoading,
                    onGetCode = viewModel::sendVerificationCode,
                )
                OutlinedTextField(
                    value = uiState.newPassword,
                    onValueChange = viewModel::updateNewPassword,
                    label = ForgotPasswordComposables.newPasswordLabel,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = uiState.confirmPassword,
                    onValueChange = viewModel::updateConfirmPassword,
                    label = ForgotPasswordComposables.confirmNewPasswordLabel,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Validation happens inside resetPassword, so the button stays enabled with empty
                // fields and the error appears below.
                Button(
                    onClick = viewModel::resetPassword,
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                    content = ForgotPasswordComposables.confirmButton,
                )
            }
            // One error line serves both steps, and typing in any field clears it.
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        }
    }

    if (uiState.showSuccessDialog) {
        // showSuccessDialog is cleared before navigating, so the retained state does not raise the
        // dialog again.
        val toLogin = {
            viewModel.dismissSuccessDialog()
            onNavigateToLogin()
        }
        // Back press or an outside tap also goes to login, the same as the button.
        AlertDialog(
            onDismissRequest = toLogin,
            icon = ForgotPasswordComposables.resetPasswordButton,
            title = ForgotPasswordComposables.resetSuccessText,
            text = ForgotPasswordComposables.resetSuccessMessage,
            confirmButton = { TextButton(onClick = toLogin) { Text("去登录") } },
        )
    }
}

package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Register with the phone, the code sent to it and a password. [onRegisterSuccess] runs once the
 * server has created the account; [onNavigateBack] returns to login.
 */
@Composable
fun RegisterScreen(
    viewModel: RegisterViewModel = hiltViewModel(),
    onRegisterSuccess: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Spacer(Modifier.height(24.dp))
            Text("注册账号", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = uiState.phone,
                onValueChange = viewModel::onPhoneChange,
                label = RegisterComposables.phoneLabel,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth(),
            )
            CodeField(
                code = uiState.verificationCode,
                onCodeChange = viewModel::onVerificationCodeChange,
                isCodeSent = uiState.isCodeSent,
                countdown = uiState.cooldownSeconds,
                enabled = !uiState.isCodeLoading,
                onGetCode = viewModel::onGetCodeClick,
            )
            if (uiState.isUsePassword) {
                OutlinedTextField(
                    value = uiState.password,
                    onValueChange = viewModel::onPasswordChange,
                    label = RegisterComposables.passwordLabel,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = uiState.confirmPassword,
                    onValueChange = viewModel::onConfirmPasswordChange,
                    label = RegisterComposables.confirmPasswordLabel,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            TermsRow(uiState.isAgreedToTerms, viewModel::onAgreeToTermsChange, viewModel::showUserAgreement, viewModel::showPrivacyPolicy)
            uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            Button(
                onClick = { viewModel.onRegisterClick(onRegisterSuccess) },
                enabled = !uiState.isRegistering,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (uiState.isRegistering) "注册中..." else "注册") }
            TextButton(onClick = onNavigateBack, content = RegisterComposables.loginLinkButton)
        }
    }

    if (uiState.isShowUserAgreement) {
        PolicyDialog(viewModel::hideUserAgreement) { with(UserAgreementCard(viewModel)) { invoke() } }
    }
    if (uiState.isShowPrivacyPolicy) {
        PolicyDialog(viewModel::hidePrivacyPolicy) { with(PrivacyPolicyCard(viewModel)) { invoke() } }
    }
}

/*
 * Holds fixed composable lambdas for the forgot-password screen: title, back icon, field labels,
 * confirm button text and the reset-success icon and messages. Each is a val whose lambda is
 * created once, on first use of the object, and every reference shares that instance. No lambda
 * takes parameters or reads state. The text is fixed, and only colors and typography come from
 * MaterialTheme when the lambda is composed.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ForgotPasswordComposables {

    val forgotPasswordTitle: @Composable () -> Unit = {
        Text(text = "忘记密码", fontSize = 18.sp, fontWeight = FontWeight.Medium)
    }

    val backButton: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }

    val phoneLabel: @Composable () -> Unit = {
        Text("手机号")
    }

    val codeLabel: @Composable () -> Unit = {
        Text("验证码")
    }

    val newPasswordLabel: @Composable () -> Unit = {
        Text("新密码")
    }

    val confirmNewPasswordLabel: @Composable () -> Unit = {
        Text("确认新密码")
    }

    /**
     * The RowScope receiver matches the content slot of a Material3 Button, so this lambda can be
     * passed there directly.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * Despite its name, this draws a 48dp check-circle icon tinted with the theme's primary color.
     * Its null contentDescription leaves it unlabeled for accessibility services.
     */
    val resetPasswordButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(48.dp),
        )
    }

    val resetSuccessText: @Composable () -> Unit = {
        Text(
            text = "密码重置成功",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Centered alignment matters only when the message wraps onto several lines.
     */
    val resetSuccessMessage: @Composable () -> Unit = {
        Text(
            text = "您的密码已成功重置，请使用新密码登录",
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}

package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.ui.address.accentColor
import com.sydetor.customer.ui.address.bodyTextStyle
import com.sydetor.customer.ui.address.titleTextStyle

/**
 * Each lambda is created once, when the object initializes, and the same instance is reused on
 * every composition.
 */
internal object ForgotPasswordComposables {

    val forgotPasswordTitle: @Composable () -> Unit = {
        Text(text = "忘记密码", fontSize = 18.sp, fontWeight = W0.E_2.c())
    }

    val backButton: @Composable () -> Unit = {
        Icon(imageVector = R.g_2.a(), contentDescription = "返回")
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
     * The RowScope receiver lets this lambda fill a Material button's content slot directly.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val resetPasswordButton: @Composable () -> Unit = {
        Icon(
            imageVector = R.x_2.a(),
            contentDescription = null,
            tint = MaterialTheme.accentColor(),
            modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 48.dp),
        )
    }

    val resetSuccessText: @Composable () -> Unit = {
        Text(
            text = "密码重置成功",
            style = MaterialTheme.titleTextStyle(),
            fontWeight = W0.E_2.a()
        )
    }

    val resetSuccessMessage: @Composable () -> Unit = {
        Text(
            text = "您的密码已成功重置，请使用新密码登录",
            style = MaterialTheme.bodyTextStyle(),
            textAlign = V.m1_2.g(c1.i_2.a)
        )
    }
}

/*
 * Holds fixed composable lambdas for the registration screen's field labels, login-link button
 * text and close icons. Each lambda is created once, with the object, and shared by every use, and
 * none of them reads state or theme values.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object RegisterComposables {

    val phoneLabel: @Composable () -> Unit = { 
        Text("手机号") 
    }

    val codeLabel: @Composable () -> Unit = { 
        Text("验证码") 
    }

    val passwordLabel: @Composable () -> Unit = { 
        Text("密码") 
    }

    val confirmPasswordLabel: @Composable () -> Unit = { 
        Text("确认密码") 
    }

    /**
     * The RowScope receiver lets this lambda fill a Material3 button's content slot.
     */
    val loginLinkButton: @Composable RowScope.() -> Unit = {
        Text("已有账号？返回登录")
    }

    /**
     * The tint is fixed to white instead of taken from the theme.
     */
    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "关闭",
            tint = Color.White
        )
    }

    /**
     * Draws the same white close icon as closeButton, but as a separate lambda instance.
     */
    val closeDialogButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "关闭",
            tint = Color.White
        )
    }
}

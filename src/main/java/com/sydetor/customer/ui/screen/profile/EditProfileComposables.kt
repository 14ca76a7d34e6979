/*
 * Holds fixed Compose content lambdas for the edit-profile screen. Each one draws a single Text or
 * Icon, or, for the two photo cards, a small Column. Because they are vals in an object, each
 * lambda is created once and handed to another composable's slot parameter rather than called
 * directly. The receiver type sets where a lambda can go: RowScope matches the content type of
 * Material3 buttons, ColumnScope needs a column-scoped slot, and the plain ones suit title, label,
 * placeholder and icon slots.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone

object EditProfileComposables {
internal val editTitleContent: @Composable () -> Unit = {
    Text("编辑个人信息")
}

internal val backButtonContent: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
}

/**
 * The RowScope receiver lets this lambda be passed straight to a button's content parameter, which
 * plain () -> Unit lambdas here cannot be.
 */
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
    Text("保存")
}

internal val nicknameLabelContent: @Composable () -> Unit = {
    Text("昵称")
}

internal val nicknamePlaceholderContent: @Composable () -> Unit = {
    Text("请输入昵称")
}

/**
 * The icon reuses the visible label text as its content description.
 */
internal val nicknameFieldContent: @Composable () -> Unit = {
    Icon(Icons.Outlined.Person, "昵称")
}

internal val phoneLabelContent: @Composable () -> Unit = {
    Text("手机号")
}

internal val phonePlaceholderContent: @Composable () -> Unit = {
    Text("请输入手机号")
}

internal val phoneFieldContent: @Composable () -> Unit = {
    Icon(Icons.Outlined.Phone, "手机号")
}

internal val emailLabelContent: @Composable () -> Unit = {
    Text("邮箱")
}

internal val emailPlaceholderContent: @Composable () -> Unit = {
    Text("请输入邮箱")
}

internal val emailFieldContent: @Composable () -> Unit = {
    Icon(Icons.Outlined.Email, "邮箱")
}

// Icon with its label below, centred inside the card
internal val photoCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At 48dp and tinted with the theme's primary colour, the icon follows the active colour
        // scheme rather than a fixed colour.
        Icon(Icons.Filled.PhotoCamera, "拍照", Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
        // This 8dp gap is the only spacing between icon and label, since the column uses
        // Arrangement.Top with no spacedBy.
        Spacer(Modifier.height(8.dp))
        Text("拍照", style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Same padding, sizes and alignment as photoCardContent, so a layout change to one card must be
 * copied to the other for them to match.
 */
internal val albumPickerCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.PhotoLibrary, "从相册选择", Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        Text("相册", style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * The RowScope receiver matches button content slots.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("取消")
}
}

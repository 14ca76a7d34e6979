/*
 * Holds fixed pieces of the edit-profile screen's UI as composable lambdas that take no arguments:
 * titles, field labels and placeholders, tinted icons and dialog button texts, with the Chinese
 * text written inline. The screen passes each lambda into a Material slot and renders nothing else
 * here. No state is shared between them. Many read MaterialTheme, so they must run inside a
 * composition under a theme. Each property's content comes from its lambda body, and a name may
 * not describe what that body shows.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.outlined.Cake
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

/**
 * A singleton object, so each lambda is created once and the same instance is reused on every
 * recomposition.
 */
object ProfileScreenComposables {
/**
 * Shows "编辑资料" (edit profile) in bold titleLarge, the same styling that the lambda at 108 uses.
 */
val editProfileTitle: @Composable () -> Unit =
    { Text("编辑资料", fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge) }
/**
 * The auto-mirrored back arrow flips in right-to-left layouts, and "返回" (back) is its
 * accessibility description.
 */
val changeAvatarSection: @Composable () -> Unit =
    { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
/**
 * The RowScope receiver means this can only go into Row-based slots such as Button content. It
 * lays out an 18dp check icon, a 4dp gap and "保存" (save) in one row.
 */
val nicknameLabel: @Composable RowScope.() -> Unit =
    {
        Icon(Icons.Filled.CheckCircle, null, Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("保存")
    }
val nicknamePlaceholder: @Composable () -> Unit =
    { Text("拍照") }
/**
 * Decorative icon with a null description tinted primary, like the other tinted icons here,
 * because a text label beside it carries the meaning.
 */
val genderIconContent: @Composable () -> Unit =
    { Icon(Icons.Filled.PhotoCamera, null, tint = MaterialTheme.colorScheme.primary) }
val genderLabel: @Composable () -> Unit =
    { Text("从相册选择") }
val selectGenderLabel: @Composable () -> Unit =
    { Icon(Icons.Filled.PhotoLibrary, null, tint = MaterialTheme.colorScheme.primary) }
val avatarIconContent: @Composable () -> Unit =
    { Text("查看大图") }
val birthdayLabel: @Composable () -> Unit =
    { Icon(Icons.Filled.ZoomIn, null, tint = MaterialTheme.colorScheme.primary) }
/**
 * The Box centres a 20dp camera icon tinted onPrimary, so the icon contrasts with a
 * primary-coloured background. "更换头像" (change avatar) is its description.
 */
val selectBirthdayLabel: @Composable () -> Unit =
    { Box(contentAlignment = Alignment.Center) { Icon(Icons.Filled.PhotoCamera, "更换头像",
        Modifier.size(20.dp), MaterialTheme.colorScheme.onPrimary) } }
val birthdayIconContent: @Composable () -> Unit =
    { Text("昵称") }
val backButtonContent: @Composable () -> Unit =
    { Text("请输入昵称") }
val navIconContent: @Composable () -> Unit =
    { Icon(Icons.Outlined.Person, null, tint = MaterialTheme.colorScheme.primary) }
val phoneIconContent: @Composable () -> Unit =
    { Text("性别") }
val phoneNumberLabel: @Composable () -> Unit =
    { Text("选择性别") }
/**
 * This dropdown arrow has no tint, so it takes the default content colour.
 */
val addressIconContent: @Composable () -> Unit =
    { Icon(Icons.Filled.ArrowDropDown, null) }
val verifiedLabel: @Composable () -> Unit =
    { Text("生日") }
val emailLabel: @Composable () -> Unit =
    { Text("选择生日") }
val emailPlaceholder: @Composable () -> Unit =
    { Icon(Icons.Outlined.Cake, null, tint = MaterialTheme.colorScheme.primary) }
val profileLeadingIconContent: @Composable () -> Unit =
    { Icon(Icons.Filled.DateRange, null) }
/**
 * This lambda and the next one both render "手机号" (phone number) separately, so editing one leaves
 * the other unchanged.
 */
val bioLabel: @Composable () -> Unit =
    { Text("手机号") }
val bioPlaceholder: @Composable () -> Unit =
    { Text("手机号") }
val saveButtonContent: @Composable () -> Unit =
    { Icon(Icons.Outlined.Phone, null, tint = MaterialTheme.colorScheme.primary) }
/**
 * Unlike the decorative icons, this 20dp lock has the description "已验证" (verified), so screen
 * readers announce it.
 */
val messageIconContent: @Composable () -> Unit =
    { Icon(Icons.Filled.Lock, "已验证", Modifier.size(20.dp), MaterialTheme.colorScheme.primary) }
val addressLabel: @Composable () -> Unit =
    { Text("邮箱") }
val addressPlaceholder: @Composable () -> Unit =
    { Text("请输入邮箱") }
val profileLeadingIcon: @Composable () -> Unit =
    { Icon(Icons.Outlined.Email, null, tint = MaterialTheme.colorScheme.primary) }
val cancelTextButton: @Composable () -> Unit =
    { Text("个人简介") }
val genderTitleContent: @Composable () -> Unit =
    { Text("介绍一下自己吧") }
val confirmTextButton: @Composable () -> Unit =
    { Icon(Icons.Outlined.Info, null, tint = MaterialTheme.colorScheme.primary) }
val dismissTextButton: @Composable () -> Unit =
    { Text("地址") }
val takePhotoLabel: @Composable () -> Unit =
    { Text("请输入地址") }
val albumIconContent: @Composable () -> Unit =
    { Icon(Icons.Outlined.Home, null, tint = MaterialTheme.colorScheme.primary) }
/**
 * "取消" (cancel) is taken as RowScope so it fits a TextButton's content slot. The lambda at 113
 * duplicates it.
 */
val pickFromAlbumLabel: @Composable RowScope.() -> Unit =
    { Text("取消") }
val cameraIconContent: @Composable () -> Unit =
    { Text("选择性别", fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge) }
/**
 * "确定" (confirm) as RowScope content for a dialog's confirm button.
 */
val viewLargeImageLabel: @Composable RowScope.() -> Unit =
    { Text("确定") }
val galleryIconContent: @Composable RowScope.() -> Unit =
    { Text("取消") }
}

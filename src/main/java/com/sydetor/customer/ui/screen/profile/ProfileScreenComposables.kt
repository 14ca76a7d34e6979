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
import k0.b_2
import Q.a_2
import R.C0_2
import R.O_2
import R.Z1_2
import R.f1_2
import R.h_2
import R.r_2
import R.y_2
import S.B_2
import S.H_2
import S.J_2
import S.f_2
import S.n_2
import S.q_2
import W0.E_2
import com.sydetor.customer.ui.address.themeBackgroundColor
import com.sydetor.customer.ui.address.themeTextColor

/**
 * These lambdas are top-level vals, so each is created once and Compose receives the same instance
 * on every recomposition.
 */
val editProfileTitle: @Composable () -> Unit =
    { Text("编辑资料", fontWeight = E_2.a(),
        style = MaterialTheme.themeTextColor()) }
/**
 * Unlike most icons in this file, this one has a content description, so screen readers announce
 * it.
 */
val changeAvatarSection: @Composable () -> Unit =
    { Icon(a_2.a(), "返回") }
/**
 * The RowScope receiver lets this go straight into a Row-based slot such as button content. The
 * 4dp spacer keeps the 18dp icon apart from the text.
 */
val nicknameLabel: @Composable RowScope.() -> Unit =
    {
        Icon(y_2.a(), null, Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("保存")
    }
val nicknamePlaceholder: @Composable () -> Unit =
    { Text("拍照") }
/**
 * A null content description marks the icon as decorative, so accessibility services skip it.
 * Nearby text has to carry the meaning.
 */
val genderIconContent: @Composable () -> Unit =
    { Icon(r_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val genderLabel: @Composable () -> Unit =
    { Text("从相册选择") }
val selectGenderLabel: @Composable () -> Unit =
    { Icon(f1_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val avatarIconContent: @Composable () -> Unit =
    { Text("查看大图") }
val birthdayLabel: @Composable () -> Unit =
    { Icon(Z1_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
/**
 * The Box only positions the 20dp icon. Its content description is what screen readers announce.
 */
val selectBirthdayLabel: @Composable () -> Unit =
    { Box(contentAlignment = b_2.a_2.e()) { Icon(r_2.a(), "更换头像",
        Modifier.size(20.dp), MaterialTheme.colorScheme.C()) } }
val birthdayIconContent: @Composable () -> Unit =
    { Text("昵称") }
val backButtonContent: @Composable () -> Unit =
    { Text("请输入昵称") }
val navIconContent: @Composable () -> Unit =
    { Icon(H_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val phoneIconContent: @Composable () -> Unit =
    { Text("性别") }
val phoneNumberLabel: @Composable () -> Unit =
    { Text("选择性别") }
val addressIconContent: @Composable () -> Unit =
    { Icon(h_2.a(), null) }
val verifiedLabel: @Composable () -> Unit =
    { Text("生日") }
val emailLabel: @Composable () -> Unit =
    { Text("选择生日") }
val emailPlaceholder: @Composable () -> Unit =
    { Icon(f_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val profileLeadingIconContent: @Composable () -> Unit =
    { Icon(O_2.a(), null) }
val bioLabel: @Composable () -> Unit =
    { Text("手机号") }
val bioPlaceholder: @Composable () -> Unit =
    { Text("手机号") }
val saveButtonContent: @Composable () -> Unit =
    { Icon(J_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
/**
 * This icon is announced through its description, and it keeps the theme background tint at a
 * fixed 20dp.
 */
val messageIconContent: @Composable () -> Unit =
    { Icon(C0_2.a(), "已验证", Modifier.size(20.dp), MaterialTheme.themeBackgroundColor()) }
val addressLabel: @Composable () -> Unit =
    { Text("邮箱") }
val addressPlaceholder: @Composable () -> Unit =
    { Text("请输入邮箱") }
val profileLeadingIcon: @Composable () -> Unit =
    { Icon(q_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val cancelTextButton: @Composable () -> Unit =
    { Text("个人简介") }
val genderTitleContent: @Composable () -> Unit =
    { Text("介绍一下自己吧") }
val confirmTextButton: @Composable () -> Unit =
    { Icon(n_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
val dismissTextButton: @Composable () -> Unit =
    { Text("地址") }
val takePhotoLabel: @Composable () -> Unit =
    { Text("请输入地址") }
val albumIconContent: @Composable () -> Unit =
    { Icon(B_2.a(), null, tint = MaterialTheme.themeBackgroundColor()) }
/**
 * Row-based slots require the RowScope receiver, even though the text never uses the scope.
 */
val pickFromAlbumLabel: @Composable RowScope.() -> Unit =
    { Text("取消") }
/**
 * This uses the same weight and style as editProfileTitle, so the two titles look alike.
 */
val cameraIconContent: @Composable () -> Unit =
    { Text("选择性别", fontWeight = E_2.a(),
        style = MaterialTheme.themeTextColor()) }
val viewLargeImageLabel: @Composable RowScope.() -> Unit =
    { Text("确定") }
val galleryIconContent: @Composable RowScope.() -> Unit =
    { Text("取消") }

/*
 * Provides composable icon and text lambdas for the address search and selection screens, coloured
 * with the theme's secondary text and primary colours. Four icons pass 20.dp and the edit title
 * passes 18.dp to the same modifier call, while the locate and back icons keep their default size.
 * None keeps state, and each is handed to a slot as content. ConfirmSelectionButton is the only
 * one with a RowScope receiver and the only one that calls a helper during composition.
 */
package com.sydetor.customer.ui.screen.address

import R.N0_2
import R.c1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.ui.address.AddressUiHelpers
import app.theme.AppColors

/** 定位按钮图标 */
val LocateButton: @Composable () -> Unit = {
    Icon(imageVector = N0_2.a(), contentDescription = "定位")
}

/** 返回按钮图标 */
val BackButton: @Composable () -> Unit = {
    Icon(imageVector = R.g_2.a(), contentDescription = "返回", tint = AppColors.textSecondary)
}

/** 地址输入占位提示 */
val AddressHint: @Composable () -> Unit = {
    Text(
        text = "请输入详细地址：街道、小区、写字楼等",
        color = AppColors.textSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.c(),
    )
}

/** 清除按钮图标 */
val ClearButton: @Composable () -> Unit = {
    Icon(
        imageVector = R.A_2.a(), contentDescription = "清除",
        modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 20.dp),
        tint = AppColors.textSecondary,
    )
}

/** "定位" 图标 */
val LocateText: @Composable () -> Unit = {
    Icon(
        imageVector = N0_2.a(), contentDescription = "定位",
        modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 20.dp),
        tint = AppColors.primary,
    )
}

/** "编辑地址" 图标 */
val EditAddressTitle: @Composable () -> Unit = {
    Icon(
        imageVector = R.U_2.a(), contentDescription = "编辑地址",
        modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 18.dp),
        tint = AppColors.primary,
    )
}

/** "手机号码" 标签文本 */
val PhoneLabel: @Composable () -> Unit = {
    Text(text = "手机号码", fontSize = 14.sp)
}

/**
 * The null contentDescription makes accessibility services skip this icon, so it should only sit
 * beside text that already names the action.
 */
val LocateIcon: @Composable () -> Unit = {
    Icon(
        imageVector = c1_2.a(), contentDescription = null,
        modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 20.dp),
        tint = AppColors.primary,
    )
}

/** "确认选择" 按钮内容 */
val ConfirmSelectionButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = R.y_2.a(), contentDescription = null,
        modifier = androidx.compose.foundation.layout.g_2.o(Modifier, 20.dp),
    )
    val fontSize = AddressUiHelpers.gap(Modifier, 4, currentComposer, 15)
    Text(text = "确认选择", fontSize = fontSize, fontWeight = FontWeight.c())
}

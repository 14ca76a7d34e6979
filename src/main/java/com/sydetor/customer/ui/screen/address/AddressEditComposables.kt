/*
 * Defines fixed composable lambdas for the address edit screen, each drawing one icon or one text
 * label with a preset size, colour and font size. None takes parameters or keeps state, so callers
 * pass them straight into slots such as labels, placeholders, button bodies and titles. Two need a
 * receiver: the title runs in an AnimatedVisibilityScope and the confirm button in a RowScope, so
 * each fits only a slot that supplies that scope.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Red 40 dp location pin used as animated title content; its AnimatedVisibilityScope receiver
 * means it can only be passed to an animated-visibility content slot.
 */
val SelectPositionTitle: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.LocationOn,
        contentDescription = "选择位置",
        modifier = Modifier.size(40.dp),
        tint = Color.Red,
    )
}

/** "选填" 标签 */
val OptionalLabel: @Composable () -> Unit = {
    Text(text = "选填", fontSize = 14.sp)
}

/** "联系人" 标签 */
val ContactLabel: @Composable () -> Unit = {
    Text(text = "联系人", fontSize = 14.sp)
}

/** "姓名" 文本 */
val NameLabel: @Composable () -> Unit = {
    Text(text = "姓名", fontSize = 14.sp)
}

/** "手机号" 标签 */
val PhoneNumberLabel: @Composable () -> Unit = {
    Text(text = "手机号", color = Color.Gray, fontSize = 14.sp)
}

/**
 * Same text as PhoneNumberLabel, but the gray is drawn at half alpha for a dimmer,
 * placeholder-like look.
 */
val PhoneNumberFadedLabel: @Composable () -> Unit = {
    Text(text = "手机号", color = Color.Gray.copy(alpha = 0.5f), fontSize = 14.sp)
}

/**
 * The RowScope receiver lets this be passed directly as a Material button's content.
 */
val ConfirmAddressButton: @Composable RowScope.() -> Unit = {
    Text(text = "确认地址", fontSize = 15.sp, fontWeight = FontWeight.Medium)
}

/**
 * No tint is set, so the icon takes its container's content colour, unlike LocateHint, which
 * forces the primary colour.
 */
val LocateTextButton: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MyLocation, contentDescription = "定位")
}

val CloseButton: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = "关闭", tint = Color.Black)
}

val LocateHint: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MyLocation, contentDescription = "定位", tint = AppColors.primary)
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts, so it always points back.
 */
val ReturnButton: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.Black)
}

/**
 * The gray icon is shrunk to 20 dp, below the default Material icon size, so it fits inside a text
 * field.
 */
val ClearAddressButton: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear, contentDescription = "清除",
        modifier = Modifier.size(20.dp),
        tint = Color.Gray,
    )
}

/** "门牌号" 文本 */
val DoorPlateLabel: @Composable () -> Unit = {
    Text(text = "门牌号", fontSize = 14.sp)
}

/** "示例" 占位提示 */
val ExampleHint: @Composable () -> Unit = {
    Text(text = "如：8栋801", fontSize = 14.sp)
}

/** "电梯/楼层信息" 标签 */
val ElevatorInfoLabel: @Composable () -> Unit = {
    Text(text = "电梯/楼层信息", fontSize = 14.sp)
}

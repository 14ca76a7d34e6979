/*
 * Defines the map screen's fixed button and title contents as reusable composable lambdas, each
 * emitting a single Text or Icon. The last one is a RowScope extension, so it can only be supplied
 * where row-scoped content is expected, such as a button's content slot.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MapViewComposables {

/**
 * 选择地址文本
 */
val selectAddressContent: @Composable () -> Unit = {
    Text("选择地址")
}

/**
 * 返回图标
 */
val backButtonContent: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
}

/**
 * 确认图标
 */
val confirmButtonContent: @Composable () -> Unit = {
    Icon(Icons.Filled.CheckCircle, contentDescription = "确认")
}

/**
 * 搜索地址文本
 */
val searchAddressContent: @Composable () -> Unit = {
    Text("搜索地址")
}

/**
 * With a null contentDescription, accessibility services treat this search icon as decorative.
 */
val navIconContent: @Composable () -> Unit = {
    Icon(Icons.Filled.Search, contentDescription = null)
}

/**
 * 确认选择按钮文本
 */
val confirmSelectContent: @Composable RowScope.() -> Unit = {
    Text("确认选择")
}
}

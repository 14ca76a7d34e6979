/*
 * Maps the two picker text roles onto typography slots. The getters are composable, so they read
 * the theme in effect where they are used.
 */
package com.sydetor.customer.ui.address

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** 时间选择器里日期格子的文字样式。 */
val MaterialTheme.dateLabelStyle: TextStyle
    @Composable get() = typography.labelLarge

/** 时间选择器滚轮行的文字样式。 */
val MaterialTheme.pickerItemStyle: TextStyle
    @Composable get() = typography.titleMedium

/*
 * Adds the notification and voice entries to a caller's column, numbering them from the shared
 * counter so indices follow on from contents rendered before. An entry is selected when index
 * equals its number. A click forwards that number and the entry's action to onSelect instead of
 * running the action directly.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref

// 通知管理 + 语音设置，共 2 项
class NotificationMenuContent(
    private val counter: Ref.IntRef,
    private val index: Int,
    private val onSelect: (Int, () -> Unit) -> Unit,
    private val onNotification: () -> Unit,
    private val onVoice: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Post-increment takes the counter's current value and advances it. With counter at 3 on
        // entry, notification gets 3, voice gets 4, and the counter ends at 5.
        val notificationIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.Filled.Notifications,
            title = "通知管理",
            subtitle = "自定义通知偏好",
            idx = notificationIdx,
            selected = index == notificationIdx,
            onClick = { onSelect(notificationIdx, onNotification) }
        )
        val voiceIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.AutoMirrored.Filled.VolumeUp,
            title = "语音设置",
            subtitle = "语音播报配置",
            idx = voiceIdx,
            selected = index == voiceIdx,
            onClick = { onSelect(voiceIdx, onVoice) }
        )
    }
}

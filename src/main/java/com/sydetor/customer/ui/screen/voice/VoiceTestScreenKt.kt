/*
 * Holds reusable composable slot contents for the voice broadcast settings screen: the top-bar
 * title text, a back-arrow icon, and the content row of the test playback button.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val settingsTitleLambda: @Composable () -> Unit = {
    Text("语音播报设置")
}

internal val backButtonLambda: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
}

/**
 * Runs in a RowScope so it can fill a button's content row: an 18dp play icon, an 8dp gap, then
 * the label, with the icon's description left null.
 */
internal val playTestButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(text = "播放测试语音")
}

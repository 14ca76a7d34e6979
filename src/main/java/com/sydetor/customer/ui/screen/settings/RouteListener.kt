/*
 * Renders the version-and-upgrade section of the settings About screen from an UpdateInfo held in
 * a Compose MutableState, and passes the button's click to SettingsAboutViewModel.checkForUpdates.
 * Every read of state.value happens during composition, so writing a new UpdateInfo into that
 * state recomposes the section. The hint, the latest-version line, and the button's enabled and
 * spinner state all follow it. versionName is fixed at construction and is not read from the
 * state.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class RouteListener(
    private val versionName: String,
    private val state: MutableState<UpdateInfo>,
    private val model: SettingsAboutViewModel
) {
    @Composable
    fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                "版本与升级",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(12.dp))
            // The hint is chosen only by autoCheckEnabled, which the view model shown here seeds
            // as true.
            val autoCheckHint = if (state.value.autoCheckEnabled) {
                "自动检测：已开启。应用启动、后台推送以及运营指令会触发检查。"
            } else {
                "自动检测：未开启。请在构建参数中启用 `JPYX_ENABLE_UPDATE_CHECKS` 恢复自动检测。"
            }
            Text(
                text = autoCheckHint,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text ="最近手动检查：${versionName}",
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodySmall
            )
            // When lastAvailableVersion is null, both this line and its 4dp spacer are left out,
            // so no empty gap remains in the layout.
            state.value.lastAvailableVersion?.let {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "最新可用版本：${it}",
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedButton(
                    onClick = { model.checkForUpdates() },
                    enabled = !state.value.isCheckingUpdate,
                    content = {
                        if (state.value.isCheckingUpdate) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(18.dp)
                                    .padding(end = 8.dp),
                                strokeWidth = 2.dp
                            )
                        }
                        Text("检查更新")
                    }
                )
            }
        }
    }
}

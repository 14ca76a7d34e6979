/*
 * Shows the about page: the app icon, the installed version, intro and contact cards, and an
 * update entry whose subtitle follows the view model's updateState. Tapping the entry starts
 * checkUpdate unless a check is already running. When the state becomes Available, UpdateDialog
 * appears over the page. That dialog either starts downloadAndInstall or, for optional updates
 * only, calls resetState so the state leaves Available and the dialog goes away.
 */
package com.sydetor.customer.ui.screen.about

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.pm.PackageInfoCompat

/**
 * 关于我们：应用图标与版本、应用介绍、联系方式、检查更新；有新版本时弹出更新对话框，
 * 强制更新不可取消。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onNavigateBack: () -> Unit, viewModel: AboutUsViewModel) {
    val context = LocalContext.current
    // updateState drives both the subtitle below and the update dialog, which is drawn after the
    // Scaffold whenever the state is Available.
    val updateState by viewModel.updateState.collectAsState()
    // The version is read from PackageManager once and remembered, so recomposition does not query
    // it again.
    val version = remember { installedVersion(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { AboutScreenComposables.titleComposable() },
                navigationIcon = { IconButton(onClick = onNavigateBack) { AboutScreenComposables.backComposable() } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            AboutScreenComposables.iconComposable()
            // For example, versionName 2.1.0 with code 210 shows as 版本 2.1.0（210）.
            Text("版本 ${version.versionName}（${version.versionCode}）", style = MaterialTheme.typography.bodyMedium)
            Card(Modifier.fillMaxWidth()) { AboutScreenComposables.introComposable(this) }
            // AboutContactContent(context) yields a ColumnScope content block, called here with
            // the card's scope.
            Card(Modifier.fillMaxWidth()) { AboutContactContent(context)(this) }
            Card(Modifier.fillMaxWidth()) {
                // Each UpdateState2 case maps to one subtitle, with Idle showing the installed
                // version and Error its own message. Taps are ignored while Checking, so a second
                // check cannot start during the first.
                AboutMenuItem(
                    icon = Icons.Filled.SystemUpdate,
                    title = "检查更新",
                    subtitle = when (val s = updateState) {
                        UpdateState2.Checking -> "正在检查..."
                        UpdateState2.UpToDate -> "当前已是最新版本"
                        is UpdateState2.Available -> "发现新版本 ${s.updateInfo.versionName}"
                        is UpdateState2.Downloading -> "正在下载新版本..."
                        is UpdateState2.Error -> s.message
                        UpdateState2.Idle -> "当前版本 ${version.versionName}"
                    },
                    onClick = { if (updateState != UpdateState2.Checking) viewModel.checkUpdate() }
                )
            }
        }
    }

    (updateState as? UpdateState2.Available)?.let { UpdateDialog(it.updateInfo, viewModel) }
}

/** 新版本对话框：“更新”开始下载；非强制更新才有“稍后”。 */
@Composable
private fun UpdateDialog(info: UpdateInfo, viewModel: AboutUsViewModel) {
    // For a forced update this lambda does nothing, so onDismissRequest and the missing later
    // button leave the dialog open; otherwise resetState clears Available.
    val dismiss = { if (!info.forceUpdate) viewModel.resetState() }
    // Back press and outside taps are turned off for forced updates. Without a title in
    // UpdateInfo, the heading falls back to the version name, and passing null as dismissButton
    // drops the 稍后 button entirely.
    AlertDialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(dismissOnBackPress = !info.forceUpdate, dismissOnClickOutside = !info.forceUpdate),
        title = { Text(info.title ?: "发现新版本 ${info.versionName}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                info.description?.let { Text(it) }
                info.features.forEach { Text("• $it") }
            }
        },
        confirmButton = { Button(onClick = { viewModel.downloadAndInstall(info) }) { UpdateButtonContent(info)(this) } },
        dismissButton = if (info.forceUpdate) null else {
            { TextButton(onClick = dismiss) { LaterButtonContent(this) } }
        }
    )
}

/** 联系方式一项：图标、标题和（可选的）值，点按执行 onClick。 */
@Composable
fun ContactItem(icon: ImageVector, title: String, value: String? = null, onClick: () -> Unit) {
    // The whole column is the tap target, and the value line appears only when value is non-null.
    Column(Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, contentDescription = title, tint = MaterialTheme.colorScheme.primary)
        Text(title, style = MaterialTheme.typography.bodyMedium)
        value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * One tappable row with an icon, then a bold title over a muted subtitle. The icon has no content
 * description, and the title text beside it labels the row.
 */
@Composable
private fun AboutMenuItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(title, fontWeight = FontWeight.Bold)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Reads the installed package's version. A null versionName becomes an empty string, and
 * PackageInfoCompat supplies the long version code on old and new API levels alike.
 */
private fun installedVersion(context: Context): VersionInfo {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    return VersionInfo(info.versionName ?: "", PackageInfoCompat.getLongVersionCode(info))
}

/*
 * Holds the update dialog's state as three read-only flows, plus the two click callbacks and the
 * raw info. showUpdateDialog stores the callbacks and info, converts the info into the dialog
 * model, clears old progress and then raises the visibility flag. hideDialog lowers that flag and
 * clears the progress again. Clicks come back through onUpdateClicked and onDismissClicked, and
 * download progress arrives through updateDownloadProgress.
 */
package com.sydetor.customer.update

import com.sydetor.customer.domain.model.update.AppUpdateInfo
import icons.FifthFeatureIcon
import icons.FirstFeatureIcon
import icons.FourthFeatureIcon
import icons.SecondFeatureIcon
import icons.SixthFeatureIcon
import icons.ThirdFeatureIcon
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.refund.ui.PremiumUpdateInfo
import app.refund.ui.UpdateFeature

/**
 * 更新对话框状态管理器
 * 单例模式
 */
@Singleton
class UpdateDialogStateManager @Inject constructor() {

    /**
     * Each mutable flow is private, and only its read-only view is exposed, so state changes go
     * through this class's methods alone.
     */
    private val _updateInfo = MutableStateFlow<PremiumUpdateInfo?>(null)
    val updateInfo: StateFlow<PremiumUpdateInfo?> = _updateInfo.asStateFlow()

    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    private val _downloadProgress = MutableStateFlow<Float?>(null)
    val downloadProgress: StateFlow<Float?> = _downloadProgress.asStateFlow()

    /**
     * Both callbacks are replaced on each showUpdateDialog call, so a click always reaches the
     * handlers of the latest dialog.
     */
    private var onUpdateCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    // 保存原始的AppUpdateInfo
    private var originalUpdateInfo: AppUpdateInfo? = null

    /**
     * 显示更新对话框
     */
    fun showUpdateDialog(
        info: AppUpdateInfo,
        currentVersion: String,
        onUpdate: () -> Unit,
        onDismiss: () -> Unit
    ) {
        originalUpdateInfo = info
        onUpdateCallback = onUpdate
        onDismissCallback = onDismiss

        val premiumInfo = convertToPremiumUpdateInfo(info, currentVersion)
        _updateInfo.value = premiumInfo
        // The progress is reset before the dialog is shown, so a new dialog never starts with an
        // old progress value.
        _downloadProgress.value = null
        _showDialog.value = true
    }

    /**
     * 隐藏更新对话框
     */
    fun hideDialog() {
        _showDialog.value = false
        _downloadProgress.value = null
    }

    /**
     * 更新下载进度
     */
    fun updateDownloadProgress(progress: Float) {
        // Out-of-range values are clamped, for example 1.3 becomes 1.0 and -0.2 becomes 0.0.
        _downloadProgress.value = progress.coerceIn(0f, 1f)
    }

    /**
     * 处理更新按钮点击
     */
    fun onUpdateClicked() {
        // This does not hide the dialog; it stays up, so download progress can still be shown in
        // it.
        onUpdateCallback?.invoke()
    }

    /**
     * 处理取消按钮点击
     */
    fun onDismissClicked() {
        // The dialog is hidden before the dismiss callback runs.
        hideDialog()
        onDismissCallback?.invoke()
    }

    /**
     * 处理下载完成
     */
    fun onDownloadComplete() {
        hideDialog()
    }

    private fun convertToPremiumUpdateInfo(
        appUpdateInfo: AppUpdateInfo,
        currentVersionName: String
    ): PremiumUpdateInfo {
        // 功能图标按顺序循环使用
        val icons = listOf(
            FirstFeatureIcon.icon(),
            SecondFeatureIcon.icon(),
            ThirdFeatureIcon.icon(),
            FourthFeatureIcon.icon(),
            FifthFeatureIcon.icon(),
            SixthFeatureIcon.icon()
        )
        // Icons are reused in order, so feature index 7 gets 7 % 6 = 1, the second icon.
        val updateFeatures = appUpdateInfo.features.mapIndexed { index, feature ->
            val icon = icons[index % icons.size]

            UpdateFeature(
                icon = icon,
                title = feature
            )
        }

        return PremiumUpdateInfo(
            title = if (appUpdateInfo.needDowngrade) {
                // A title sent with the info always wins; the fallback text depends only on
                // needDowngrade.
                appUpdateInfo.title ?: "版本回退"
            } else {
                appUpdateInfo.title ?: "发现新版本"
            },
            description = appUpdateInfo.description?.takeIf { it.isNotBlank() },
            currentVersion = currentVersionName,
            newVersion = appUpdateInfo.latestVersionName ?: "未知版本",
            fileSize = appUpdateInfo.fileSizeBytes?.let { formatFileSize(it) },
            features = updateFeatures,
            forceUpdate = appUpdateInfo.forceUpdate,
            needDowngrade = appUpdateInfo.needDowngrade,
            downgradeHint = appUpdateInfo.downgradeHint
        )
    }

    private fun formatFileSize(bytes: Long): String {
        // Zero and negative sizes both give "0 B".
        if (bytes <= 0) return "0 B"

        val units = arrayOf("B", "KB", "MB", "GB")
        // The group count comes from the base-1024 logarithm, for example 1536 bytes gives about
        // 1.06, which truncates to 1, so the text is 1536 / 1024 = "1.5 KB".
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        // The default locale also sets the decimal separator.
        return String.format(
            Locale.getDefault(),
            "%.1f %s",
            bytes / 1024.0.pow(digitGroups.toDouble()),
            units[digitGroups]
        )
    }
}

/*
 * Holds the About screen's update state, reading the installed version once at construction.
 * checkForUpdates calls UpdateService.checkForUpdates(true) and turns its result into one of three
 * outcomes: a recorded new version (also emitted to AppUpdateTriggerDispatcher), an up-to-date
 * message, or an error message. An AtomicBoolean keeps at most one check in flight, and
 * consumeMessage clears the status text.
 */
package com.sydetor.customer.ui.screen.settings

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.model.update.AppUpdateInfo
import com.sydetor.customer.update.AppUpdateTriggerDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UpdateService

@HiltViewModel
class SettingsAboutViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appUpdateRepository: UpdateService,
    private val triggerDispatcher: AppUpdateTriggerDispatcher,
) : ViewModel() {

    /**
     * Computed once when the view model is built. If the package lookup fails, a fixed name and
     * code are used instead; if only versionName is null, that name alone falls back to the same
     * fixed name.
     */
    private val versionInfo: Pair<String, Long> = run {
        val pkgInfo = context.safePackageInfo()
        if (pkgInfo != null) {
            // longVersionCode exists from API 28 (P); older devices only have the int versionCode,
            // widened here to Long.
            val code = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> pkgInfo.longVersionCode
                else -> @Suppress("DEPRECATION") pkgInfo.versionCode.toLong()
            }
            val name = pkgInfo.versionName ?: "1.0.22"
            name to code
        } else {
            "1.0.22" to 121L
        }
    }

    private val _uiState = MutableStateFlow(
        UpdateInfo(
            versionName = versionInfo.first,
            versionCode = versionInfo.second,
            updateChannel = "official",
            updateDistribution = "public",
            updateTrack = "production",
            autoCheckEnabled = true,
            isCheckingUpdate = false
        )
    )

    val uiState: StateFlow<UpdateInfo> = _uiState.asStateFlow()

    private val checkingFlag = AtomicBoolean(false)

    /**
     * Any exception from the package manager becomes null, which sends versionInfo to its
     * fallback.
     */
    private fun Context.safePackageInfo(): PackageInfo? = runCatching {
        packageManager.getPackageInfo(packageName, 0)
    }.getOrNull()

    fun checkForUpdates() {
        // getAndSet returns the previous value, so a call made while a check is running returns
        // here. The flag is set before launching, so two quick taps made before isCheckingUpdate
        // reaches the UI still start only one coroutine.
        if (checkingFlag.getAndSet(true)) return
        viewModelScope.launch {
            _uiState.update { it.copy(isCheckingUpdate = true, statusMessage = null) }
            runCatching { appUpdateRepository.checkForUpdates(true) }
                .onSuccess { info ->
                    if (info != null) {
                        handleUpdateAvailable(info)
                    } else {
                        _uiState.update {
                            it.copy(
                                isCheckingUpdate = false,
                                lastCheckedAt = System.currentTimeMillis(),
                                statusMessage = "当前已是最新版本。"
                            )
                        }
                    }
                }
                .onFailure { throwable ->
                    _uiState.update {
                        it.copy(
                            isCheckingUpdate = false,
                            lastCheckedAt = System.currentTimeMillis(),
                            statusMessage = "检查更新失败：${throwable.localizedMessage ?: "未知错误"}"
                        )
                    }
                }
            // Reset only after the success or failure branch has updated the state, so the next
            // call can start a new check.
            checkingFlag.set(false)
        }
    }

    fun consumeMessage() {
        _uiState.update { it.copy(statusMessage = null) }
    }

    private fun handleUpdateAvailable(info: AppUpdateInfo) {
        // Picks the first usable label: a non-blank name, else the build code, else a generic
        // text. For example, a blank name with code 130 gives "构建号 130".
        val versionLabel = info.latestVersionName?.takeIf { it.isNotBlank() }
            ?: info.latestVersionCode?.let { "构建号 $it" }
            ?: "新版本"

        triggerDispatcher.emit(info)

        _uiState.update {
            it.copy(
                isCheckingUpdate = false,
                lastCheckedAt = System.currentTimeMillis(),
                lastAvailableVersion = versionLabel,
                statusMessage = "发现新版本 ${versionLabel}" + "，已拉起升级提示。"
            )
        }
    }
}

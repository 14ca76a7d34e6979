package com.sydetor.customer.update

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.api.UpdateService
import com.sydetor.customer.domain.model.update.AppUpdateInfo
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import updatecheck.UpdateCheckDeferrer

/**
 * 应用更新的总入口（MainActivity 调用）：回到前台时检查新版本（界面要求暂缓时跳过，间隔至少 30 分钟），
 * 也接收别处发现的新版本（AppUpdateTriggerDispatcher）。有新版本时，Google Play 安装的走应用内更新，
 * 其余弹出更新对话框直接下载安装包。
 */
@Singleton
class AppUpdateCoordinator(
    private val repository: UpdateService,
    private val googlePlayUpdateHandler: GooglePlayUpdateHandler,
    private val directDownloadUpdateHandler: DirectDownloadUpdateHandler,
    private val triggerDispatcher: AppUpdateTriggerDispatcher
) {

    private var lastAutoCheckAt = 0L
    private var triggerJob: Job? = null

    fun onResume(activity: ComponentActivity) {
        if (triggerJob == null) {
            triggerJob = activity.lifecycleScope.launch {
                triggerDispatcher.updates.collect { info -> present(activity, info) }
            }
        }
        googlePlayUpdateHandler.onResume(activity)

        if ((activity as? UpdateCheckDeferrer)?.shouldDeferUpdateChecks() == true) return
        val now = System.currentTimeMillis()
        if (now - lastAutoCheckAt < AUTO_CHECK_INTERVAL_MS) return
        lastAutoCheckAt = now
        activity.lifecycleScope.launch { check(activity, showNoUpdateDialog = false) }
    }

    suspend fun triggerManualCheck(activity: ComponentActivity, showNoUpdateDialog: Boolean) {
        check(activity, showNoUpdateDialog)
    }

    fun onActivityResult(activity: ComponentActivity, requestCode: Int, resultCode: Int) {
        googlePlayUpdateHandler.onActivityResult(requestCode, resultCode)
    }

    fun onDestroy(activity: ComponentActivity) {
        triggerJob?.cancel()
        triggerJob = null
        googlePlayUpdateHandler.release()
    }

    private suspend fun check(activity: ComponentActivity, showNoUpdateDialog: Boolean) {
        val info = try {
            repository.checkForUpdates(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "检查更新失败")
            if (showNoUpdateDialog) {
                Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (info == null || !info.hasUpdate) {
            if (showNoUpdateDialog) {
                Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show()
            }
            return
        }
        present(activity, info)
    }

    private suspend fun present(activity: ComponentActivity, info: AppUpdateInfo) {
        if (googlePlayUpdateHandler.isAvailable(activity)) {
            val started = runCatching { googlePlayUpdateHandler.startUpdate(activity, info.forceUpdate) }
                .onFailure { AppLogger.error(it, "Google Play 更新不可用") }
                .getOrDefault(false)
            if (started) return
        }
        directDownloadUpdateHandler.showUpdatePrompt(activity, info)
    }

    companion object {
        private const val AUTO_CHECK_INTERVAL_MS = 30 * 60 * 1000L
    }
}

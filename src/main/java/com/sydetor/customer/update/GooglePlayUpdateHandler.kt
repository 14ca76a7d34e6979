package com.sydetor.customer.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Build
import androidx.activity.ComponentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import javax.inject.Singleton
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger

/**
 * Google Play 应用内更新（仅当应用由 Google Play 安装时使用）：强制更新走全屏流程，
 * 其余在后台下载，下载完成后提示重启安装。
 */
@Singleton
class GooglePlayUpdateHandler {

    private var appUpdateManager: AppUpdateManager? = null
    private var installListener: InstallStateUpdatedListener? = null

    fun isAvailable(activity: ComponentActivity): Boolean {
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            runCatching { activity.packageManager.getInstallSourceInfo(activity.packageName).installingPackageName }.getOrNull()
        } else {
            @Suppress("DEPRECATION")
            activity.packageManager.getInstallerPackageName(activity.packageName)
        }
        return installer == PLAY_STORE_PACKAGE
    }

    /** @return 是否已拉起 Play 更新流程 */
    suspend fun startUpdate(activity: ComponentActivity, forceUpdate: Boolean): Boolean {
        val manager = manager(activity)
        val playInfo = suspendCancellableCoroutine<AppUpdateInfo> { cont ->
            manager.appUpdateInfo
                .addOnSuccessListener(FunctionSuccessListener(ResumeOnResult(cont)))
                .addOnFailureListener(ResumeOnFailure(cont))
        }
        val type = if (forceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        if (playInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !playInfo.isUpdateTypeAllowed(type)) {
            return false
        }
        if (type == AppUpdateType.FLEXIBLE && installListener == null) {
            val listener = InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartDialog(activity, manager)
                }
            }
            manager.registerListener(listener)
            installListener = listener
        }
        return manager.startUpdateFlowForResult(playInfo, activity, AppUpdateOptions.defaultOptions(type), REQUEST_CODE)
    }

    /** 回到前台时继续被打断的强制更新 */
    fun onResume(activity: ComponentActivity) {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo.addOnSuccessListener { info -> resumeOnFailure(this, activity, manager, info) }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_CODE) {
            AppLogger.info("Google Play 更新流程结束: resultCode=$resultCode")
        }
    }

    fun release() {
        installListener?.let { appUpdateManager?.unregisterListener(it) }
        installListener = null
    }

    private fun manager(activity: ComponentActivity): AppUpdateManager =
        appUpdateManager ?: AppUpdateManagerFactory.create(activity).also { appUpdateManager = it }

    companion object {
        const val REQUEST_CODE = 9101
        private const val PLAY_STORE_PACKAGE = "com.android.vending"

        /** “更新已下载”对话框：点“重启”安装 */
        @JvmStatic
        fun onDialogButtonClicked(manager: AppUpdateManager, dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                manager.completeUpdate()
            }
            dialog.dismiss()
        }

        /** “更新已下载”：点“重启”安装，“稍后”留到下次 */
        private fun showRestartDialog(activity: ComponentActivity, manager: AppUpdateManager) {
            AlertDialog.Builder(activity)
                .setTitle("更新已下载")
                .setMessage("重启应用以完成更新")
                .setPositiveButton("重启") { dialog, which -> onDialogButtonClicked(manager, dialog, which) }
                .setNegativeButton("稍后", null)
                .show()
        }

        /** 强制更新被中断（例如切到后台）后重新拉起 */
        @JvmStatic
        fun resumeOnFailure(handler: GooglePlayUpdateHandler, activity: ComponentActivity, manager: AppUpdateManager, info: AppUpdateInfo) {
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE)
            } else if (info.installStatus() == InstallStatus.DOWNLOADED && handler.installListener != null) {
                showRestartDialog(activity, manager)
            }
        }
    }
}

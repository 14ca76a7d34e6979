/*
 * Runs the app's self-update flow and publishes each step as an UpdateState flow. The update check
 * reports no update and makes no network call. A download is handed to the system DownloadManager,
 * writing into the public Downloads folder. A receiver registered for that download waits for the
 * completion broadcast, then moves the state to Downloaded with the file's local URI, or to Error.
 * downloadId and downloadReceiver link these steps and are cleared by cancelDownload.
 */
package com.sydetor.customer.data.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.sydetor.customer.data.model.CheckVersionResponse
import com.sydetor.customer.data.model.UpdateState
import com.sydetor.customer.data.remote.api.CustomerApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger

/**
 * 应用更新服务
 */
@Singleton
class AppUpdateService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: com.sydetor.customer.data.remote.api.CustomerApiService
) {

    private val _updateState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val updateState: StateFlow<UpdateState> = _updateState.asStateFlow()

    /**
     * Id of the current DownloadManager job, or -1 when there is none. The completion receiver and
     * getDownloadProgress both rely on it.
     */
    private var downloadId: Long = -1
    /**
     * Non-null while a completion receiver is registered, so it can be unregistered on cancel or
     * before a new one is added.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * 检查更新（始终返回无更新）
     */
    suspend fun checkUpdate(): Result<CheckVersionResponse> {
        return try {
            // Checking is replaced by NoUpdate at once, so a StateFlow collector may only ever see
            // NoUpdate. The result always says no update is available.
            _updateState.value = UpdateState.Checking
            _updateState.value = UpdateState.NoUpdate
            Result.success(CheckVersionResponse(false))
        } catch (e: Exception) {
            AppLogger.error(e, "检查更新异常")
            _updateState.value = UpdateState.Error(e.message ?: "检查更新异常")
            Result.failure(e)
        }
    }

    /**
     * 下载APK
     */
    fun downloadApk(downloadUrl: String, versionName: String): Long {
        // Deletes old APKs first. Returns the new job id, or -1 if anything throws, in which case
        // the state becomes Error.
        return try {
            // 删除旧版本APK
            cleanOldApk()

            // 创建下载请求
            val request = DownloadManager.Request(Uri.parse(downloadUrl))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("星河客户端更新")
                .setDescription("正在下载 v$versionName")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "xinghe_customer_v${versionName}.apk"
                )

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadId = downloadManager.enqueue(request)

            // 注册下载完成监听
            registerDownloadReceiver()

            // The percentage in this state stays at 0, because nothing here updates it;
            // getDownloadProgress computes progress on demand instead.
            _updateState.value = UpdateState.Downloading(0)
            downloadId
        } catch (e: Exception) {
            AppLogger.error(e, "下载APK失败")
            _updateState.value = UpdateState.Error(e.message ?: "下载失败")
            -1
        }
    }

    /**
     * 获取下载进度
     */
    fun getDownloadProgress(): Int {
        if (downloadId == -1L) return 0

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        // Example: 5,242,880 of 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25. The result
        // is 0 when the job no longer exists or its total size is not yet known.
        return if (cursor.moveToFirst()) {
            val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            cursor.close()
            if (bytesTotal > 0) {
                (bytesDownloaded * 100 / bytesTotal).toInt()
            } else {
                0
            }
        } else {
            cursor.close()
            0
        }
    }

    /**
     * 安装APK
     */
    fun installApk(filePath: String) {
        try {
            // filePath is read as a URI string, such as the local URI held by the Downloaded
            // state. A URI with no path returns silently.
            val file = File(Uri.parse(filePath).path ?: return)
            if (!file.exists()) {
                AppLogger.warn("APK文件不存在: $filePath")
                return
            }

            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The authority must match a FileProvider the app declares. The read grant added
                // below lets the installer open this content URI.
                setDataAndType(
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.error(e, "安装APK失败")
            _updateState.value = UpdateState.Error(e.message ?: "安装失败")
        }
    }

    /**
     * 取消下载
     */
    fun cancelDownload() {
        // The receiver is removed before the job, so onDownloadComplete does not run for the
        // removed download. runCatching absorbs the error if the receiver is already unregistered.
        downloadReceiver?.let { runCatching { context.unregisterReceiver(it) } }
        downloadReceiver = null
        if (downloadId != -1L) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.remove(downloadId)
            downloadId = -1
            _updateState.value = UpdateState.Idle
        }
    }

    /**
     * 重置状态
     */
    fun resetState() {
        _updateState.value = UpdateState.Idle
    }

    /**
     * 注册下载完成广播接收器
     */
    private fun registerDownloadReceiver() {
        downloadReceiver?.let { runCatching { context.unregisterReceiver(it) } }
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
                // downloadId is read when the broadcast arrives. Completions of other downloads
                // are ignored, including an earlier one that a newer request replaced.
                if (id == downloadId) {
                    onDownloadComplete(id)
                }
            }
        }

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Android 13 and later require an export flag here. Exported is used because the system
        // download service, not this app, sends the completion broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(downloadReceiver, filter)
        }
    }

    /**
     * 下载完成处理
     */
    private fun onDownloadComplete(id: Long) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(id)
        val cursor: Cursor = downloadManager.query(query)

        // If the job no longer exists, the cursor is empty and the state is left unchanged. Any
        // status other than successful becomes Error.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                _updateState.value = UpdateState.Downloaded(uriString)
                AppLogger.info("下载完成: $uriString")
            } else {
                _updateState.value = UpdateState.Error("下载失败")
            }
        }
        cursor.close()

        // 取消注册
        try {
            // Unregistering after one completion makes the receiver one-shot. downloadId keeps its
            // value, so getDownloadProgress still reads the finished job.
            downloadReceiver?.let {
                context.unregisterReceiver(it)
            }
            downloadReceiver = null
        } catch (e: Exception) {
            AppLogger.error(e, "取消注册下载广播失败")
        }
    }

    /**
     * 清理旧版本APK
     */
    private fun cleanOldApk() {
        try {
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // Matches every file with the app's APK prefix and suffix, whatever the version.
            // listFiles returns null when the folder cannot be listed, and then nothing is
            // deleted.
            downloadDir.listFiles()?.forEach { file ->
                if (file.name.startsWith("xinghe_customer_") && file.name.endsWith(".apk")) {
                    file.delete()
                    AppLogger.info("删除旧APK: ${file.name}")
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e, "清理旧APK失败")
        }
    }
}

/*
 * Asks the server whether a newer build of the app exists and, on request, downloads it through
 * the system DownloadManager, publishing every step as one state flow. checkUpdate moves the state
 * through Checking to Available, UpToDate or Error. The UI passes the UpdateInfo from Available
 * into downloadAndInstall, which moves it to Downloading or Error. resetState returns it to Idle.
 * Both actions use the application context; only checkUpdate runs in viewModelScope, so it stops
 * if the ViewModel is cleared.
 */
package com.sydetor.customer.ui.screen.about

import android.app.DownloadManager
import com.sydetor.customer.ui.screen.about.UpdateState2 as UpdateState
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.BaseResponseDto
import com.sydetor.customer.data.remote.dto.VersionCheckRequestDto
import com.sydetor.customer.data.remote.dto.VersionCheckResponseDto

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AboutUsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: CustomerApiService
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below and start from
     * Idle.
     */
    private val _updateState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val updateState: StateFlow<UpdateState> = _updateState.asStateFlow()

    /**
     * Each call starts a new coroutine, so overlapping calls race and the last write to the state
     * wins.
     */
    fun checkUpdate() {
        viewModelScope.launch {
            _updateState.value = UpdateState.Checking
            try {
                val pm = context.packageManager
                val packageInfo = pm.getPackageInfo(context.packageName, 0)
                // From API 28 the version code is a long; toInt keeps only its low 32 bits to fit
                // the request's int field.
                val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode
                }

                val request = VersionCheckRequestDto(
                    "customer",
                    "android",
                    "official",
                    "public",
                    currentVersionCode
                )

                // Any exception from here on, including from the network call or the casts below,
                // falls through to the catch and becomes an Error state.
                val response = apiService.checkAppVersion(request)
                val responseBody = response.body()

                if (response.isSuccessful && responseBody != null) {
                    val body = responseBody as BaseResponseDto
                    // Success needs the string code "0" and a non-null payload; otherwise the
                    // server's message is shown in the error.
                    if (body.code == "0" && body.data != null) {
                        val data = body.data
                        val versionData = data as VersionCheckResponseDto
                        // Missing fields get defaults (empty strings, 0, an empty feature list,
                        // forceUpdate false), while fileMd5, title and description pass through as
                        // they are.
                        if (versionData.hasUpdate) {
                            _updateState.value = UpdateState.Available(
                                UpdateInfo(
                                    versionName = versionData.latestVersion ?: "",
                                    versionCode = versionData.versionCode ?: 0,
                                    downloadUrl = versionData.downloadUrl ?: "",
                                    fileSize = versionData.fileSize ?: 0L,
                                    fileMd5 = versionData.fileMd5,
                                    title = versionData.title,
                                    description = versionData.description,
                                    features = versionData.features ?: emptyList(),
                                    forceUpdate = versionData.forceUpdate ?: false
                                )
                            )
                        } else {
                            _updateState.value = UpdateState.UpToDate
                        }
                    } else {
                        _updateState.value = UpdateState.Error("检查更新失败：${body.message}")
                    }
                } else {
                    // Reached for a non-2xx status or an empty body, with no server message to
                    // show.
                    _updateState.value = UpdateState.Error("检查更新失败：网络请求失败")
                }
            } catch (e: Exception) {
                _updateState.value = UpdateState.Error("检查更新失败：${e.message}")
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread; failures such as a URL that DownloadManager
     * rejects, or an unavailable destination, are caught and become an Error state.
     */
    fun downloadAndInstall(updateInfo: UpdateInfo) {
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val request = DownloadManager.Request(Uri.parse(updateInfo.downloadUrl)).apply {
                setTitle("示例商城客户端")
                setDescription("正在下载新版本...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file name uses the sanitized version name, e.g. "1.2 beta" gives
                // shop_customer_1.2_beta.apk in the public Downloads folder.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "shop_customer_${fileNamePart(updateInfo.versionName)}.apk"
                )
                setMimeType("application/vnd.android.package-archive")
            }

            downloadManager.enqueue(request)

            // Set as soon as the request is queued, not when the file finishes, since nothing here
            // follows the download's progress.
            _updateState.value = UpdateState.Downloading()
        } catch (e: Exception) {
            _updateState.value = UpdateState.Error("下载失败：${e.message}")
        }
    }

    fun resetState() {
        _updateState.value = UpdateState.Idle
    }

    /**
     * Replaces each character outside letters, digits, dot, underscore and hyphen with an
     * underscore, so "v2/1" becomes "v2_1" and cannot add a path separator.
     */
    private fun fileNamePart(value: String): String =
        value.replace(Regex("[^A-Za-z0-9._-]"), "_")
}

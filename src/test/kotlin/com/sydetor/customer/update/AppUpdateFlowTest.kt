package com.sydetor.customer.update

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.sydetor.customer.StandInRule
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.AppUpdateRepositoryImpl
import config.ServerConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A check finds the build the server offers, the update dialog shows it, and "立即更新"
 * downloads the server's package, which goes to the installer as the file DownloadManager saved;
 * with nothing newer the user is told so.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateFlowTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * setup() takes the activity through its lifecycle, so the handler and the coordinator get a
     * live activity. JUnit builds a new test instance for each test, so every lazy value here is
     * new for each test.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    private val dialog by lazy { UpdateDialogStateManager() }
    private val coordinator by lazy {
        // Gson turns the server's JSON answers into CustomerApiService's types.
        val api = Retrofit.Builder().baseUrl(ServerConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(CustomerApiService::class.java)
        AppUpdateCoordinator(
            AppUpdateRepositoryImpl(api), GooglePlayUpdateHandler(),
            DirectDownloadUpdateHandler(activity, dialog), AppUpdateTriggerDispatcher()
        )
    }

    @Test
    fun newerBuildIsOfferedAndDownloaded() = runBlocking {
        // No version has been posted yet, so nothing newer is offered. With showNoUpdateDialog
        // true, the user gets a toast and no dialog opens.
        coordinator.triggerManualCheck(activity, showNoUpdateDialog = true)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.showDialog.value)

        // Once this is posted, the server offers version_code 130, and the next check opens the
        // dialog.
        standIn.post("operator/version", """{"version_code":130,"version_name":"1.3.0"}""")
        coordinator.triggerManualCheck(activity, showNoUpdateDialog = true)
        assertTrue(dialog.showDialog.value)
        val info = dialog.updateInfo.value!!
        assertEquals("1.3.0", info.newVersion)
        // The feature list is not in the posted JSON, so it comes from the server's own answer.
        assertEquals(listOf("性能优化"), info.features.map { it.title })
        assertFalse(info.forceUpdate)

        // The shadow now reports that the app may request package installs. Both tests set this
        // before clicking update.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        dialog.onUpdateClicked()
        // Runs the work posted to the main thread, which enqueues the download request.
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // The download stays at 0 because the shadow never advances it.
        assertEquals(0f, dialog.downloadProgress.value)
        coordinator.onDestroy(activity)
    }

    @Test
    fun installerGetsTheFileDownloadManagerSaved() = runBlocking {
        // As on a device, Downloads lies in external storage (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        standIn.post("operator/version", """{"version_code":130,"version_name":"1.3.0"}""")
        coordinator.triggerManualCheck(activity, showNoUpdateDialog = true)
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        dialog.onUpdateClicked()
        shadowOf(Looper.getMainLooper()).idle()

        // An earlier attempt left customer_update_1.3.0.apk in Downloads, so DownloadManager saves
        // the new package as customer_update_1.3.0-1.apk and reports that file (Robolectric reports
        // a request's destination as its COLUMN_LOCAL_URI).
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        File(dir, "customer_update_1.3.0.apk").writeText("old")
        val saved = File(dir, "customer_update_1.3.0-1.apk").apply { writeText("new") }
        // In a fresh test, the shadow gives id 0 to the first request.
        val request = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).getRequest(0) // first id of a test
        request.setDestinationUri(Uri.fromFile(saved))
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // The download is marked successful, and one second of main-looper time lets the handler
        // act on it and start the installer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val install = shadowOf(activity).nextStartedActivity
        // The installer receives a FileProvider content Uri for the -1 file that DownloadManager
        // reported. The stale file with the plain name is not used, so the handler follows the
        // reported destination.
        assertEquals(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", saved), install.data)
        coordinator.onDestroy(activity)
    }
}

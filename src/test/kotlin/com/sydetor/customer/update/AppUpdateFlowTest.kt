package com.sydetor.customer.update

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.gson.Gson
import com.sydetor.customer.StandInRule
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.AppUpdateRepositoryImpl
import config.ServerConfig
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
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A check finds the build the server offers, the update dialog shows it, and "立即更新"
 * downloads the server's package; with nothing newer the user is told so.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateFlowTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun newerBuildIsOfferedAndDownloaded() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val api = Retrofit.Builder().baseUrl(ServerConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(CustomerApiService::class.java)
        val dialog = UpdateDialogStateManager()
        val coordinator = AppUpdateCoordinator(
            AppUpdateRepositoryImpl(api), GooglePlayUpdateHandler(),
            DirectDownloadUpdateHandler(activity, dialog), AppUpdateTriggerDispatcher()
        )

        coordinator.triggerManualCheck(activity, showNoUpdateDialog = true)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.showDialog.value)

        standIn.post("operator/version", """{"version_code":130,"version_name":"1.3.0"}""")
        coordinator.triggerManualCheck(activity, showNoUpdateDialog = true)
        assertTrue(dialog.showDialog.value)
        val info = dialog.updateInfo.value!!
        assertEquals("1.3.0", info.newVersion)
        assertEquals(listOf("性能优化"), info.features.map { it.title })
        assertFalse(info.forceUpdate)

        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        dialog.onUpdateClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(0f, dialog.downloadProgress.value)
        coordinator.onDestroy(activity)
    }
}

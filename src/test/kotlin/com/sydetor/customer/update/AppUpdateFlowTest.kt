package com.sydetor.customer.update

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.gson.Gson
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.AppUpdateRepositoryImpl
import config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.server.StandInServer

/**
 * J31: a check finds the build the server offers, the update dialog shows it, and "立即更新"
 * downloads the server's package; with nothing newer the user is told so.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateFlowTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, 0)
        System.setProperty("sydetor.server.host", "127.0.0.1")
        System.setProperty("sydetor.server.port", server.httpPort().toString())
    }

    @After
    fun stopServer() {
        server.stop()
        listOf("sydetor.server.host", "sydetor.server.port").forEach(System::clearProperty)
    }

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

        operator("operator/version", """{"version_code":130,"version_name":"1.3.0"}""")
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

    private fun operator(path: String, json: String) {
        val request = Request.Builder().url("http://127.0.0.1:${server.httpPort()}/$path")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }
}

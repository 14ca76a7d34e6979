package app.driver.dto

import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * The HTTP client and Gson shared by the direct route requests.
 */
object ApiClient {
    val httpClient: OkHttpClient by lazy { OkHttpClient() }
    val gson: Gson by lazy { Gson() }
}

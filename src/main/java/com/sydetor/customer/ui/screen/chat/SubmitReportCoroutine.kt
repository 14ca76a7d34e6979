/*
 * Posts a report about an order to the customer reports endpoint and writes the outcome into
 * Compose state. A bearer token is pulled from the stored auth preferences file on IO. A JSON body
 * is built from the order number, the selected reason's title, the detail text, the reported type
 * and an optional numeric id. Results are applied on Main through the setter helpers: code 0
 * stores the report number and opens the sheet, otherwise an error message is set. Each handled
 * outcome resets the submitting flag.
 */
package com.sydetor.customer.ui.screen.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.JsonParser
import config.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit

internal suspend fun SubmitReportCoroutine(context: Context, errorState: MutableState<String>, isSubmitting: MutableState<Boolean>, orderNumber: String, reportedType: String, reportedId: String, selectedReportType: MutableState<ReportReasonItem?>, reportDetail: MutableState<String>, reportNumber: MutableState<String>, reportSheetOpen: MutableState<Boolean>) {
    try {
        // A new client is built on every call; a connect or read timeout throws into the outer
        // catch.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // The auth token is read straight from the DataStore file by matching a JWT pattern
        val token = withContext(Dispatchers.IO) {
            // Any failure reading the file yields an empty token, which the check below turns into
            // the login prompt.
            try {
                val authFile = File(context.filesDir, "datastore/auth_prefs.preferences_pb")
                if (authFile.exists()) {
                    val content = authFile.readBytes()
                    // The preferences file is binary; decoding it as UTF-8 only lets the regex
                    // scan it, and the first match is taken.
                    val contentStr = String(content, Charsets.UTF_8)
                    val match = Regex("eyJ[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+").find(contentStr)
                    match?.value ?: ""
                } else ""
            } catch (e: Exception) {
                ""
            }
        }

        // Without a token nothing is sent.
        if (token.isEmpty()) {
            withContext(Dispatchers.Main) {
                setErrorMessage(errorState, "请先登录")
                clearSubmitting(isSubmitting)
            }
            return
        }

        val jsonBody = com.google.gson.JsonObject()
        jsonBody.addProperty("order_number", orderNumber)
        // With no selected reason, the reason value is null rather than aborting the submit.
        jsonBody.addProperty("reason", getSelectedReportType(selectedReportType)?.title)
        jsonBody.addProperty("description", getReportDetail(reportDetail))
        jsonBody.addProperty("reported_type", reportedType)
        // For example, "42" adds 42, while "" or "abc" omits reported_id entirely.
        reportedId.toIntOrNull()?.let {
            jsonBody.addProperty("reported_id", it.toInt())
        }

        val mediaType = "application/json".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        // baseUrl is joined with no separator, so it must end with a slash.
        val request = Request.Builder()
            .url("${ServerConfig.baseUrl}api/v1/customer/reports")
            .header("Content-Type", "application/json")
            .header("Authorization", "Bearer $token")
            .post(requestBody)
            .build()

        withContext(Dispatchers.IO) {
            // execute() blocks, hence the IO dispatcher; the body is read once here before
            // switching to Main.
            val response = client.newCall(request).execute()
            val body = response.body?.string()

            withContext(Dispatchers.Main) {
                // HTTP success is not enough: the JSON code must be 0, and a missing code counts
                // as -1.
                if (response.isSuccessful && body != null) {
                    try {
                        val json = JsonParser.parseString(body).asJsonObject
                        val code = json.get("code")?.asInt ?: -1
                        if (code == 0) {
                            val data = json.getAsJsonObject("data")
                            // A missing data object or report_number still counts as success and
                            // stores an empty string.
                            val reportNum = data?.get("report_number")?.asString ?: ""
                            setReportNumber(reportNumber, reportNum)
                            clearSubmitting(isSubmitting)
                            setReportSheetOpen(reportSheetOpen, true)
                        } else {
                            val msg = json.get("message")?.asString ?: "提交失败"
                            setErrorMessage(errorState, msg)
                            clearSubmitting(isSubmitting)
                        }
                    } catch (e: Exception) {
                        // Reached for a non-object body or wrong field types, such as a
                        // non-numeric code.
                        setErrorMessage(errorState, "解析响应失败")
                        clearSubmitting(isSubmitting)
                    }
                } else {
                    // Covers a non-2xx status or a null body.
                    setErrorMessage(errorState, "网络请求失败，请重试")
                    clearSubmitting(isSubmitting)
                }
            }
        }
    } catch (e: Exception) {
        // Catches connection errors, timeouts and exceptions thrown inside the blocks above.
        withContext(Dispatchers.Main) {
            setErrorMessage(errorState, "网络错误，请检查网络连接")
            clearSubmitting(isSubmitting)
        }
    }
}

package com.sydetor.customer.ui.screen.payment

import androidx.compose.runtime.MutableState

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Every MutableState here is owned by the caller and only read or written by this client. Nothing
 * in this class ever resets retryCount, so the limit counts all retries of every kind together.
 */
class PaymentWebViewClient(
    private val baseUrl: String,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val startTime: MutableState<Long>,
    private val retryCount: MutableState<Int>,
    private val maxRetries: Int,
    private val retryDelay: Long,
    private val webViewRef: MutableState<WebView?>,
    private val hasWebViewError: MutableState<Boolean>,
    private val onPaymentResult: (PaymentResult) -> Unit,
    private val pendingCancel: MutableState<String?>,
    private val cancelledFlag: MutableState<Boolean>,
    private val context: Context
) : WebViewClient() {

    /**
     * Reloads started by this class fire this again, so each reload schedules its own delayed
     * probe.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("PaymentWebView", "Page finished: $url")

        // 计算页面加载耗时
        val loadTime = System.currentTimeMillis() - startTime.value
        Log.d("PaymentWebView", "页面加载耗时: ${loadTime}ms")

        // 沙箱环境使用更长的延迟
        val delayTime = if (baseUrl.contains("sandbox") || baseUrl.contains("alipaydev")) 6000L else 2000L

        // 延迟后检查页面内容
        view?.postDelayed({
            // 注入JavaScript来获取页面信息
            view.evaluateJavascript(
                """
                (function() { 
                    var result = {
                        title: document.title,
                        url: window.location.href,
                        htmlLength: document.documentElement.outerHTML.length,
                        bodyText: document.body ? document.body.innerText.substring(0, 200) : 'No body',
                        hasContent: document.body && document.body.childNodes.length > 0,
                        hasAlipayContent: document.body ? document.body.innerHTML.toLowerCase().includes('alipay') || document.body.innerHTML.toLowerCase().includes('支付宝') : false,
                        hasErrorContent: document.body ? document.body.innerText.toLowerCase().includes('error') || document.body.innerText.includes('错误') : false
                    };
                    return JSON.stringify(result);
                })();
                """.trimIndent()
            ) { result ->
                Log.d("PaymentWebView", "Page info: $result")
                // Because the script returns a JSON.stringify string, the callback gets it as a
                // JSON string literal, wrapped in quotes and with escaped inner quotes.
                try {
                    // 去掉转义并去除首尾引号
                    val cleanResult = if (result != null) {
                        // For example, "{\"hasContent\":true}" with its outer quotes becomes
                        // {"hasContent":true}. trim only drops quote characters at the two ends.
                        result.replace("\\\"", "\"").trim('"')
                    } else {
                        null
                    }

                    if (cleanResult != null) {
                        // 检查页面是否包含必要的支付宝内容
                        val hasAlipayContent = cleanResult.contains("\"hasAlipayContent\":true")
                        val hasErrorContent = cleanResult.contains("\"hasErrorContent\":true")
                        // This is true only when hasContent is false and the HTML length is 0 or
                        // under 100. For example, with length 45 the empty branch runs, but with
                        // length 500 the page falls to the else branch. A page with no body gives
                        // hasContent null, not false, so it never matches.
                        val hasBasicContent = cleanResult.contains("\"hasContent\":false") && 
                                              (cleanResult.contains("\"htmlLength\":0") || 
                                               (cleanResult.contains("\"htmlLength\":") && 
                                                PaymentWebViewScreen.extractHtmlLength(cleanResult) < 100))

                        // Order matters here. A page whose HTML mentions alipay and whose text
                        // also contains "error" is treated as loaded.
                        when {
                            hasAlipayContent -> {
                                // 支付宝页面加载正常
                                Log.d("PaymentWebView", "检测到支付宝页面内容，加载成功")
                                loading.value = false
                                errorMessage.value = null
                            }
                            hasErrorContent -> {
                                // 错误页面
                                Log.w("PaymentWebView", "检测到错误页面内容")
                                loading.value = false
                                // With maxRetries 3, the fourth failure finds retryCount already
                                // at 3 and shows the prompt instead of reloading.
                                if (retryCount.value < maxRetries) {
                                    retryCount.value = retryCount.value + 1
                                    // The reload goes through webViewRef rather than view. If the
                                    // reference has been cleared, the retry does nothing, although
                                    // the count still went up.
                                    view.postDelayed({
                                        webViewRef.value?.reload()
                                    }, retryDelay)
                                } else {
                                    // Unlike the empty-page branch, this one leaves errorMessage
                                    // as it is.
                                    PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                                }
                            }
                            hasBasicContent -> {
                                // 内容为空或过少
                                Log.w("PaymentWebView", "页面内容为空或过少，HTML长度: ${PaymentWebViewScreen.extractHtmlLength(cleanResult)}，尝试重试")
                                loading.value = false
                                if (retryCount.value < maxRetries) {
                                    retryCount.value = retryCount.value + 1
                                    view.postDelayed({
                                        webViewRef.value?.reload()
                                    }, retryDelay)
                                } else {
                                    PaymentWebViewScreen.setErrorMessage(errorMessage, "支付页面加载失败\n内容为空，请重试")
                                    PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                                }
                            }
                            else -> {
                                // 未知状态，暂时认为加载成功
                                Log.d("PaymentWebView", "页面加载完成，内容未知但不强制重试")
                                // errorMessage is not touched here, because onPageStarted already
                                // cleared it.
                                loading.value = false
                            }
                        }
                    } else {
                        // JavaScript执行失败
                        Log.w("PaymentWebView", "JavaScript执行失败，但继续显示页面")
                        // Every probe outcome, including a failure, clears loading, so the spinner
                        // cannot stay on.
                        loading.value = false
                    }
                } catch (e: Exception) {
                    // A probe that throws while the reply is being read also ends loading.
                    Log.e("PaymentWebView", "Failed to parse page info", e)
                    loading.value = false
                }
            }
        }, delayTime)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("PaymentWebView", "Page started: $url")
        // This also runs for each reload, so any errorMessage set before a retry is wiped as soon
        // as that reload begins.
        loading.value = true
        errorMessage.value = null
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        Log.e("PaymentWebView", "WebView error: ${error?.description}")
        Log.e("PaymentWebView", "Error URL: ${request?.url}")
        Log.e("PaymentWebView", "Error code: ${error?.errorCode}")

        // Only failures of the top-level document are acted on. Failed subresources are only
        // logged.
        if (request?.isForMainFrame == true) {
            loading.value = false
            val errorCode = error?.errorCode
            when {
                // DNS, connect and timeout failures retry without a message. The message is set
                // only after the retries run out.
                errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP ||
                        errorCode == android.webkit.WebViewClient.ERROR_CONNECT ||
                        errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT -> {
                    Log.w("PaymentWebView", "网络错误，尝试自动重试")
                    if (retryCount.value < maxRetries) {
                        retryCount.value = retryCount.value + 1
                        view?.postDelayed({
                            webViewRef.value?.reload()
                        }, retryDelay)
                    } else {
                        errorMessage.value = "网络连接失败\n请检查网络后重试"
                        PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                    }
                }
                // This is handled like the network errors above, with its own message once the
                // limit is hit.
                errorCode == -15 -> { // ERROR_TOO_MANY_REQUESTS
                    Log.w("PaymentWebView", "请求过多，延长重试间隔")
                    if (retryCount.value < maxRetries) {
                        retryCount.value = retryCount.value + 1
                        view?.postDelayed({
                            webViewRef.value?.reload()
                        }, retryDelay)
                    } else {
                        errorMessage.value = "支付页面访问频率过高\n请稍后重试"
                        PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                    }
                }
                else -> {
                    // The message is set before the retry, so it stays visible during the
                    // retryDelay wait until the next onPageStarted clears it.
                    errorMessage.value = "页面加载失败\n网络连接可能不稳定"
                    if (retryCount.value < maxRetries) {
                        retryCount.value = retryCount.value + 1
                        view?.postDelayed({
                            webViewRef.value?.reload()
                        }, retryDelay)
                    } else {
                        PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                    }
                }
            }
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        val statusCode = errorResponse?.statusCode
        val reasonPhrase = errorResponse?.reasonPhrase
        Log.e("PaymentWebView", "HTTP error: $statusCode - $reasonPhrase")
        Log.e("PaymentWebView", "Error URL: ${request?.url}")

        if (request?.isForMainFrame == true) {
            // A missing response maps to 0 and falls to else, where the null check skips it.
            when (errorResponse?.statusCode ?: 0) {
                404 -> {
                    // A 404 is retried only while retryCount is still 0. Because the count is
                    // shared, a 404 that comes after any earlier retry goes straight to the
                    // message.
                    if (retryCount.value == 0) {
                        Log.w("PaymentWebView", "页面未找到，尝试重试一次")
                        retryCount.value = retryCount.value + 1
                        view?.postDelayed({
                            webViewRef.value?.reload()
                        }, retryDelay)
                    } else {
                        errorMessage.value = "支付页面未找到\n请联系客服"
                        PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                    }
                }
                500, 502, 503, 504 -> {
                    Log.w("PaymentWebView", "服务器错误 $statusCode，尝试自动重试")
                    if (retryCount.value < maxRetries) {
                        retryCount.value = retryCount.value + 1
                        view?.postDelayed({
                            webViewRef.value?.reload()
                        }, retryDelay)
                    } else {
                        errorMessage.value = "支付服务暂时不可用\n请稍后重试"
                        PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                    }
                }
                // A 429 sets the message and prompt at once and never reloads.
                429 -> { // Too Many Requests
                    Log.w("PaymentWebView", "请求频率限制，延长重试间隔")
                    errorMessage.value = "访问频率过高，请稍后重试"
                    PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                }
                else -> {
                    // Any other status of 400 or above, for example 403, gets a single retry
                    // against the shared count. Statuses below 400 are ignored. This handler never
                    // changes loading.
                    if (errorResponse != null && errorResponse.statusCode >= 400) {
                        errorMessage.value = "支付页面访问异常\n请稍后重试"
                        if (retryCount.value < 1) {
                            retryCount.value = retryCount.value + 1
                            view?.postDelayed({
                                webViewRef.value?.reload()
                            }, retryDelay)
                        } else {
                            PaymentWebViewScreen.showTimeoutPrompt(hasWebViewError)
                        }
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
        Log.e("PaymentWebView", "SSL error: ${error?.toString()}")

        // 沙箱环境与其他环境一样按默认处理（取消加载）
        super.onReceivedSslError(view, handler, error)
        errorMessage.value = "SSL证书错误"
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With no request or URL, this returns false and the WebView loads the page itself.
        val url = request?.url?.toString() ?: return false
        Log.d("PaymentWebView", "Intercepted URL: $url")

        // The first matching branch wins, so success is checked before failure and failure before
        // cancel. For return_url, success looks only at the URL path, but failure looks at the
        // whole URL string.
        return when {
            // 支付成功回调
            url.contains("payment/success") ||
                    (url.contains("return_url") && request.url.path?.contains("success") == true) ||
                    url.startsWith("jpyxcustomer://payment/success") -> {
                Log.d("PaymentWebView", "Payment success detected")
                onPaymentResult(PaymentResult.SUCCESS)
                true // 阻止URL加载
            }

            // 支付失败回调
            url.contains("payment/failed") ||
                    (url.contains("return_url") && url.contains("failed")) ||
                    url.startsWith("jpyxcustomer://payment/failed") -> {
                Log.d("PaymentWebView", "Payment failed detected")
                onPaymentResult(PaymentResult.FAILED)
                true // 阻止URL加载
            }

            // 支付宝取消回调
            url.contains("payment/cancel") ||
                    url.contains("quit_url") ||
                    url.startsWith("jpyxcustomer://payment/cancel") -> {
                Log.d("PaymentWebView", "Payment cancelled detected")
                // Cancel does not call onPaymentResult. Instead it fills pendingCancel and sets
                // cancelledFlag to true through the screen helpers.
                PaymentWebViewScreen.setUnfinishedMessage(pendingCancel)
                PaymentWebViewScreen.setBackDialogShown(cancelledFlag, true)
                true // 阻止URL加载
            }

            // 支付宝客户端跳转
            (url.startsWith("https://") || url.startsWith("alipays://")) &&
                    url.startsWith("alipays://") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                    // If no app handles the link, startActivity throws ActivityNotFoundException.
                    // The catch returns false, which lets the WebView try the URL itself.
                    context.startActivity(intent)
                    true // 阻止URL加载
                } catch (e: Exception) {
                    Log.e("PaymentWebView", "Failed to open Alipay app", e)
                    false // 允许URL加载
                }
            }

            else -> false // 允许正常URL加载
        }
    }
}

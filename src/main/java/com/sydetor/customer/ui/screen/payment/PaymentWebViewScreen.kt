package com.sydetor.customer.ui.screen.payment

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sydetor.customer.ui.address.alphaBlendColor
import com.sydetor.customer.ui.address.themeCaptionStyle
import kotlinx.coroutines.delay

/**
 * 支付WebView页面
 * 用于加载第三方支付链接
 * @param paymentUrl 支付链接
 * @param onBack 返回回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentWebViewScreen(
    paymentUrl: String,
    orderId: Long,
    outTradeNo: String,
    onPaymentResult: (PaymentResult) -> Unit,
    onBack: () -> Unit
) {
    // Starts true so the spinner shows before the first page finishes; it is set false by
    // onPageFinished, onReceivedError or the invalid-URL check.
    var loading by remember { mutableStateOf(true) }
    // Holds the WebView made in the factory so manualRetry, the dialog and onDispose can reach it;
    // it stays null until the factory runs.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Null means the error card shows no text; a non-null value shows the card in the
    // errorContainer color.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Counts automatic reloads after network errors and appears in the loading text as n/3; only
    // manualRetry resets it to zero.
    var retryCount by remember { mutableStateOf(0) }
    // Keeps the error card visible even when errorMessage is null, and stops onPageFinished from
    // clearing errorMessage after a failed load.
    var backDialogShown by remember { mutableStateOf(false) }
    // Baseline for the elapsed seconds in the loading overlay; manualRetry resets it but automatic
    // retries do not, so the count keeps running across them.
    var paymentStartTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // When true, shows the dialog at the bottom, which offers to report cancellation or to reload.
    var interruptedDialogShown by remember { mutableStateOf(false) }
    var interruptedDialogMessage by remember { mutableStateOf("检测到支付流程已被系统中断，确认要返回吗？") }
    
    // Limit on automatic reloads: with 3, the fourth network error in a row gets the final message
    // and no reload.
    val maxRetries = 3
    // Milliseconds passed to postDelayed before each automatic reload.
    val retryDelay = 2000L // 2秒后重试
    
    /**
     * 提取HTML长度
     */
    fun extractHtmlLength(result: String): Int {
        // Reads the bodyLength number out of the JSON text that evaluateJavascript returns, e.g.
        // {"title":"x","bodyLength":1532} gives 1532. No match gives 0, and a digit run too large
        // for Int makes toInt throw, which the catch also turns into 0.
        return try {
            // 从JavaScript返回的结果中提取HTML长度
            Regex("\"bodyLength\":(\\d+)").find(result)?.groupValues?.get(1)?.toInt() ?: 0
        } catch (e: Exception) {
            Log.w("PaymentWebView", "Failed to extract HTML length", e)
            0
        }
    }
    
    /**
     * 手动重试加载
     */
    fun manualRetry() {
        // Resets the whole load state before reloading, so the error card disappears, the retry
        // count starts again at zero and the elapsed time restarts from now; the safe call skips
        // reload if the WebView was never created.
        retryCount = 0
        loading = true
        errorMessage = null
        backDialogShown = false
        paymentStartTime = System.currentTimeMillis()
        webView?.reload()
        Log.d("PaymentWebView", "手动重试加载支付页面")
    }
    
    // A top bar whose back arrow calls onBack directly, and a Box that stacks the WebView, then
    // the loading overlay, then the error card, so later children draw on top.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "支付宝支付") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "返回"
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // WebView
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Stores the instance in state right away so other handlers can use it;
                        // the factory runs once per AndroidView, so this is set once.
                        webView = this
                        
                        // 清除历史和缓存
                        clearCache(true)
                        // Cached files and back-history are cleared before any settings or loading
                        // happen.
                        clearHistory()
                        
                        // 特别针对沙箱环境的优化
                        if (paymentUrl.contains("sandbox") || paymentUrl.contains("alipaydev")) {
                            // URLs containing sandbox or alipaydev also get their form data and
                            // SSL preferences cleared; the same substring check appears again in
                            // settings and in the loading overlay.
                            Log.d("PaymentWebView", "应用沙箱环境WebView优化设置")
                            
                            // 清除沙箱环境相关的缓存
                            clearFormData()
                            clearSslPreferences()
                        }
                        
                        // These settings are applied before loadUrl at the end of the factory, so
                        // the first request already uses them.
                        settings.apply {
                            // The content check in onPageFinished runs through evaluateJavascript,
                            // which needs JavaScript enabled.
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            databaseEnabled = true
                            // Every URL starts with mixed content never allowed; the sandbox
                            // branch below overrides this.
                            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW // 禁止混合内容
                            allowFileAccess = true
                            allowContentAccess = true
                            setSupportZoom(true)
                            builtInZoomControls = true
                            displayZoomControls = false
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            // Keeps the default agent text and adds a marker after it.
                            userAgentString = userAgentString + " AlipayClient/Mobile"
                            
                            // 资源加载设置
                            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE // 不使用缓存，确保每次都重新加载
                            loadsImagesAutomatically = true
                            blockNetworkImage = false
                            blockNetworkLoads = false
                            defaultTextEncodingName = "UTF-8"
                            
                            // 允许所有来源的内容加载
                            allowFileAccessFromFileURLs = true
                            allowUniversalAccessFromFileURLs = true
                            javaScriptCanOpenWindowsAutomatically = true
                            
                            // 沙箱环境特殊设置
                            if (paymentUrl.contains("sandbox") || paymentUrl.contains("alipaydev")) {
                                Log.d("PaymentWebView", "检测到沙箱环境，启用兼容模式")
                                // For sandbox URLs mixed content is always allowed; this line runs
                                // after the setting above, so it wins.
                                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                                setGeolocationDatabasePath(null)
                            }
                            
                            // 不保存表单数据和密码，关闭地理位置
                            setSaveFormData(false) // 不保存表单数据
                            setSavePassword(false) // 不保存密码
                            setGeolocationEnabled(false)
                            
                            // 媒体播放设置
                            mediaPlaybackRequiresUserGesture = false
                        }
                        
                        // Decides for each navigation whether the WebView loads the URL itself
                        // (false) or the app handles it (true).
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                                return url?.let { urlString ->
                                    Log.d("PaymentWebView", "Navigating to: $urlString")
                                    // 只看跳转目标本身（不含查询参数，其中可能带有回跳地址）
                                    val target = urlString.substringBefore('?')
                                    
                                    // Returning true after onPaymentResult stops the WebView from
                                    // loading the result page; the caller decides what to show
                                    // next.
                                    when {
                                        // 支付成功页面（通用的 result.htm 结果页不代表成功）
                                        target.contains("success", ignoreCase = true) || 
                                        target.contains("pay_success", ignoreCase = true) -> {
                                            Log.d("PaymentWebView", "支付成功页面: $urlString")
                                            onPaymentResult(PaymentResult.SUCCESS)
                                            true
                                        }
                                        // 支付取消页面
                                        target.contains("cancel", ignoreCase = true) ||
                                        target.contains("pay_cancel", ignoreCase = true) -> {
                                            Log.d("PaymentWebView", "支付取消页面: $urlString")
                                            onPaymentResult(PaymentResult.CANCELLED)
                                            true
                                        }
                                        // 支付失败页面
                                        target.contains("fail", ignoreCase = true) ||
                                        target.contains("pay_fail", ignoreCase = true) -> {
                                            Log.d("PaymentWebView", "支付失败页面: $urlString")
                                            onPaymentResult(PaymentResult.FAILED)
                                            true
                                        }
                                        // 沙箱环境页面，不拦截
                                        urlString.contains("gateway.do", ignoreCase = true) ||
                                        urlString.contains("trade.page.pay", ignoreCase = true) ||
                                        urlString.contains("sandbox", ignoreCase = true) ||
                                        urlString.contains("alipaydev", ignoreCase = true) -> {
                                            Log.d("PaymentWebView", "沙箱环境页面跳转: $urlString")
                                            false
                                        }
                                        // 支付宝相关页面，不拦截
                                        urlString.startsWith("http", ignoreCase = true) && (urlString.contains("alipay", ignoreCase = true) ||
                                        urlString.contains("alipayplus", ignoreCase = true) ||
                                        urlString.contains("openapi", ignoreCase = true) ||
                                        urlString.contains("api", ignoreCase = true)) -> {
                                            Log.d("PaymentWebView", "支付宝相关页面跳转: $urlString")
                                            false
                                        }
                                        // 唤起支付宝应用
                                        urlString.startsWith("alipay://") || 
                                        urlString.startsWith("alipayplus://") ||
                                        urlString.startsWith("alipayhk://") -> {
                                            Log.d("PaymentWebView", "尝试打开支付宝应用: $urlString")
                                            try {
                                                // context is the factory lambda's parameter,
                                                // captured by the client; if startActivity throws,
                                                // false is returned and the WebView tries to load
                                                // the URL itself.
                                                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(urlString))
                                                context.startActivity(intent)
                                                true
                                            } catch (e: Exception) {
                                                Log.e("PaymentWebView", "Failed to open Alipay app: ${e.message}")
                                                false
                                            }
                                        }
                                        // 其他页面正常加载
                                        else -> {
                                            Log.d("PaymentWebView", "其他页面加载: $urlString")
                                            false
                                        }
                                    }
                                } ?: false
                            }
                            
                            // Runs for each finished page, including pages reached after errors.
                            // It hides the overlay but clears errorMessage only when
                            // backDialogShown is false. So the retrying message, which does not
                            // set that flag, is cleared when its page finishes, while a final
                            // error stays.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                Log.d("PaymentWebView", "Page loaded: $url")
                                loading = false
                                if (!backDialogShown) errorMessage = null
                                
                                // 简单的页面内容检查
                                view?.evaluateJavascript(
                                    "(function() { " +
                                    "  var title = document.title; " +
                                    "  var body = document.body ? document.body.innerHTML.length : 0; " +
                                    "  return {title: title, bodyLength: body}; " +
                                    "})()",
                                    { result ->
                                        Log.d("PaymentWebView", "Page content check: $result")
                                        
                                        // 检查是否包含有效的支付内容
                                        val hasValidContent = result?.contains("支付宝") == true || 
                                                            result?.contains("Alipay") == true ||
                                                            result?.contains("支付") == true ||
                                                            result?.contains("pay") == true ||
                                                            // 沙箱环境的特殊标识
                                                            result?.contains("沙箱") == true ||
                                                            result?.contains("sandbox") == true ||
                                                            result?.contains("alipaydev") == true ||
                                                            // 检查页面长度
                                                            extractHtmlLength(result ?: "") > 1000
                                        
                                        if (hasValidContent) {
                                            Log.d("PaymentWebView", "Valid payment content detected")
                                        } else {
                                            Log.w("PaymentWebView", "Payment page content may be incomplete")
                                        }
                                    }
                                )
                            }
                            
                            // Older overload that takes an int error code; it sets loading false
                            // first, so the spinner is already gone while a retry waits.
                            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                                Log.e("PaymentWebView", "WebView error: $errorCode, $description, $failingUrl")
                                loading = false
                                
                                // Only host lookup, connect and timeout errors retry
                                // automatically.
                                when (errorCode) {
                                    ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT -> {
                                        // 网络连接问题，尝试重试
                                        if (retryCount < maxRetries) {
                                            errorMessage = "网络连接失败，正在重试..."
                                            retryCount++
                                            
                                            // 延迟后重试
                                            view?.postDelayed({
                                                try {
                                                    view.reload()
                                                } catch (e: Exception) {
                                                    Log.e("PaymentWebView", "Failed to reload: ${e.message}")
                                                    // 重试失败，显示错误
                                                    errorMessage = "支付页面加载失败，请稍后重试"
                                                    backDialogShown = true
                                                }
                                            }, retryDelay)
                                            return
                                        } else {
                                            errorMessage = "网络连接失败，请检查网络后重试"
                                        }
                                    }
                                    // Each remaining case only picks a message; all of them go on
                                    // to set backDialogShown after the when.
                                    ERROR_FILE, ERROR_FILE_NOT_FOUND -> {
                                        // 文件相关错误
                                        errorMessage = "支付页面加载失败，请稍后重试"
                                    }
                                    ERROR_PROXY_AUTHENTICATION -> {
                                        errorMessage = "代理认证失败，请检查代理设置"
                                    }
                                    ERROR_REDIRECT_LOOP -> {
                                        // 重定向循环
                                        errorMessage = "支付流程异常，请返回重试"
                                    }
                                    ERROR_TOO_MANY_REQUESTS -> {
                                        errorMessage = "请求过于频繁，请稍后重试"
                                    }
                                    ERROR_UNSUPPORTED_AUTH_SCHEME, ERROR_UNSUPPORTED_SCHEME -> {
                                        errorMessage = "不支持的认证方式"
                                    }
                                    ERROR_FAILED_SSL_HANDSHAKE -> {
                                        errorMessage = "SSL握手失败，请尝试其他网络环境"
                                    }
                                    else -> {
                                        // 其他错误
                                        errorMessage = "支付页面加载失败，请稍后重试"
                                    }
                                }
                                
                                // 显示错误提示
                                backDialogShown = true
                            }
                            
                            // Logs the HTTP error for any request. The resource check below only
                            // adds a second log line and never sets errorMessage, so an HTTP error
                            // status alone does not show the card.
                            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                                super.onReceivedHttpError(view, request, response)
                                Log.e("PaymentWebView", "HTTP error received for: ${request?.url}")
                                
                                // 资源文件错误只记录，不设置错误状态
                                val url = request?.url?.toString() ?: ""
                                if (url.contains(".js") || url.contains(".css") || url.contains(".map") || 
                                    url.contains("bump.min.map") || url.contains("theme.prod.min.js")) {
                                    Log.d("PaymentWebView", "Non-critical resource failed to load: $url")
                                }
                            }
                            
                            // Logging only: neither onLoadResource nor onScaleChanged changes any
                            // state.
                            override fun onLoadResource(view: WebView?, url: String?) {
                                super.onLoadResource(view, url)
                                Log.d("PaymentWebView", "Loading resource: $url")
                            }
                            
                            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                                super.onScaleChanged(view, oldScale, newScale)
                                Log.d("PaymentWebView", "Scale changed from $oldScale to $newScale")
                            }
                        }
                        
                        // The chrome client only logs progress; the overlay depends on loading,
                        // not on this percentage.
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                super.onProgressChanged(view, newProgress)
                                Log.d("PaymentWebView", "Loading progress: $newProgress%")
                            }
                        }
                        
                        // 加载支付链接
                        Log.d("PaymentWebView", "Loading payment URL: $paymentUrl")
                        
                        // 验证支付链接有效性
                        if (!paymentUrl.startsWith("http://") && !paymentUrl.startsWith("https://")) {
                            Log.e("PaymentWebView", "Invalid payment URL: $paymentUrl")
                            errorMessage = "无效的支付链接"
                            loading = false
                            return@apply
                        }
                        
                        loadUrl(paymentUrl)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            
            // 加载状态
            if (loading) {
                // Overlay drawn over the WebView while loading is true.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = androidx.compose.ui.Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                        // With retryCount 2 and maxRetries 3 the text ends in (2/3).
                        val loadingText = if (retryCount > 0) {
                            "正在重试加载支付页面... (${retryCount}/$maxRetries)"
                        } else {
                            "正在加载支付页面..."
                        }
                        Text(text = loadingText)
                        
                        // 显示重试状态
                        if (retryCount > 0) {
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "请稍候，系统正在优化连接...",
                                color = alphaBlendColor(0.6f),
                                style = MaterialTheme.themeCaptionStyle()
                            )
                        }
                        
                        // 沙箱环境特殊提示
                        if (paymentUrl.contains("sandbox") || paymentUrl.contains("alipaydev")) {
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "沙箱环境加载较慢，请耐心等待...",
                                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
                                style = MaterialTheme.themeCaptionStyle()
                            )
                        }
                        
                        // 显示已加载时间
                        var loadingNow by remember { mutableStateOf(System.currentTimeMillis()) }
                        // Ticks every second to recompute the elapsed time. The effect is keyed on
                        // Unit and lives inside if (loading), so it starts when the overlay
                        // appears and is cancelled when the overlay goes. loadingNow is remembered
                        // in the same spot, so it starts over each time.
                        LaunchedEffect(Unit) { while (true) { loadingNow = System.currentTimeMillis(); delay(1000) } }
                        // Whole seconds since paymentStartTime by integer division, e.g. 7,400 ms
                        // gives 7. That is over 5, so the line shows; it first appears at 6
                        // seconds.
                        val loadingDuration = (loadingNow - paymentStartTime) / 1000
                        if (loadingDuration > 5) {
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "已加载 ${loadingDuration} 秒",
                                color = alphaBlendColor(0.5f),
                                style = MaterialTheme.themeCaptionStyle()
                            )
                        }
                    }
                }
            }
            
            // 错误状态
            if (errorMessage != null || backDialogShown) {
                // Shown when there is a message or backDialogShown is set; the card uses
                // errorContainer when a message exists and surfaceVariant when only the flag
                // holds.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = androidx.compose.ui.Alignment.Center
                ) {
                    val containerColor = if (errorMessage != null) {
                        MaterialTheme.colorScheme.errorContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    }
                    Card(
                        modifier = Modifier.padding(16.dp),
                        colors = CardDefaults.cardColors(containerColor = containerColor)
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            errorMessage?.let { Text(text = it) }
                            
                            Spacer(modifier = Modifier.height(16.dp))
                            
                            Row {
                                // Retry calls manualRetry, which clears both errorMessage and
                                // backDialogShown and so removes this card; Back calls onBack
                                // without reporting a result.
                                Button(onClick = { manualRetry() }) {
                                    Text(text = "重试")
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                Button(onClick = onBack) {
                                    Text(text = "返回")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    // 页面销毁时释放WebView
    DisposableEffect(Unit) {
        // Keyed on Unit, so onDispose runs when the screen leaves composition and destroys the
        // instance the factory stored.
        onDispose {
            webView?.destroy()
        }
    }
    
    // 支付过程中断提示对话框
    if (interruptedDialogShown) {
        // Confirm reports CANCELLED to the caller; the dismiss button reloads the current page;
        // tapping outside only closes the dialog.
        AlertDialog(
            onDismissRequest = { interruptedDialogShown = false },
            confirmButton = {
                TextButton(onClick = {
                    interruptedDialogShown = false
                    onPaymentResult(PaymentResult.CANCELLED)
                }) {
                    Text(text = "确认")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    interruptedDialogShown = false
                    webView?.reload()
                }) {
                    Text(text = "取消")
                }
            },
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = interruptedDialogMessage)
            }
        )
    }
}

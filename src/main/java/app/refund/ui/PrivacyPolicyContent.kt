/*
 * Builds the body of the privacy-policy card: a gradient header with a shield icon, a title and a
 * round close button, above a WebView that fills the rest of the card with a policy page bundled
 * in the app's assets. The close button is the only control, and it calls onAccept. The companion
 * factory builds the WebView once, when the AndroidView first enters composition, and later
 * recompositions reuse that view.
 */
package app.refund.ui

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 隐私政策卡片内容。
 */
class PrivacyPolicyContent(
    private val firstColor: Long,
    private val secondColor: Long,
    private val onAccept: () -> Unit
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(Modifier.fillMaxSize()) {
            // 渐变标题栏：左侧图标与标题，右侧关闭按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(firstColor), Color(
                                    secondColor
                                )
                            )
                        )
                    )
                    .padding(16.dp, 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.Security,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = "隐私政策",
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // A 32 dp button on a 20% white circle stays visible over either gradient colour.
                IconButton(
                    onClick = onAccept,
                    modifier = Modifier
                        .size(32.dp)
                        .background(Color.White.copy(alpha = 0.2f), CircleShape),
                    content = ConfirmDialogLambdas.closeActionButtonLambda
                )
            }
            AndroidView(
                factory = { ctx -> PrivacyPolicyContent.Companion.createPolicyWebView(ctx) },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
    companion object {
        /**
         * 创建加载本地隐私政策页面的 WebView。
         */
        private fun createPolicyWebView(context: Context): WebView {
            // Setting a plain WebViewClient keeps link clicks inside this WebView instead of
            // handing the URLs to an external browser.
            return WebView(context).apply {
                webViewClient = WebViewClient()
                settings.apply {
                    // Scripts stay off, so the asset page has to work as static HTML.
                    javaScriptEnabled = false
                    setSupportZoom(true)
                    // Pinch zoom is on, and setting displayZoomControls to false hides the
                    // on-screen zoom buttons.
                    builtInZoomControls = true
                    displayZoomControls = false
                    // Text is drawn at 90% of its normal size.
                    textZoom = 90
                    // With a wide viewport and overview mode, the page is laid out at its declared
                    // viewport width and then zoomed out to fit the card's width.
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
                // The white background keeps the area opaque until the page finishes loading.
                setBackgroundColor(android.graphics.Color.WHITE)
                loadUrl("file:///android_asset/privacy_policy.html")
            }
        }
    }
}

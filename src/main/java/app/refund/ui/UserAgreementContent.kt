/*
 * Builds the body of the user-agreement card: a gradient header with a document icon, a title and
 * a round close button, above a WebView that fills the rest of the card with an agreement page
 * from the app's assets. The close button is the only control, and it calls onAccept. The
 * companion factory creates the WebView once, when the AndroidView first enters composition, and
 * recompositions keep the same view.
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
import androidx.compose.material.icons.filled.Description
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
 * 用户协议卡片内容。
 */
class UserAgreementContent(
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
                        imageVector = Icons.Default.Description,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = "用户协议",
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The 32 dp button sits on a circle of 20% white so it reads against any header
                // colours.
                IconButton(
                    onClick = onAccept,
                    modifier = Modifier
                        .size(32.dp)
                        .background(Color.White.copy(alpha = 0.2f), CircleShape),
                    content = ConfirmDialogLambdas.closeActionButtonAltLambda
                )
            }
            AndroidView(
                factory = { ctx -> UserAgreementContent.Companion.createAgreementWebView(ctx) },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
    companion object {
        /**
         * 创建加载本地用户协议页面的 WebView。
         */
        private fun createAgreementWebView(context: Context): WebView {
            // A default WebViewClient makes links open in this view rather than in an external
            // browser app.
            return WebView(context).apply {
                webViewClient = WebViewClient()
                settings.apply {
                    // With JavaScript disabled, the agreement page must render as plain HTML.
                    javaScriptEnabled = false
                    setSupportZoom(true)
                    // Pinch-to-zoom works, but no on-screen zoom buttons are drawn because
                    // displayZoomControls is false.
                    builtInZoomControls = true
                    displayZoomControls = false
                    // The text zoom of 90 shrinks text to 90% of its default size.
                    textZoom = 90
                    // Together these lay the page out at its viewport width and then scale it down
                    // until it fits the card horizontally.
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
                // A white fill keeps the view from looking blank or transparent while the file
                // loads.
                setBackgroundColor(android.graphics.Color.WHITE)
                // The android_asset path points into the packaged assets, so user_agreement.html
                // must be included in them.
                loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }
}

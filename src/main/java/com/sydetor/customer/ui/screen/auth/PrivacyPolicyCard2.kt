/*
 * Shows the privacy policy as a full-size column. At the top is a primary-coloured header bar
 * holding the title and a close button, and below it is a WebView that loads a bundled HTML asset.
 * Closing only calls viewModel.hidePrivacyPolicy(), and the card keeps no state of its own.
 */
package com.sydetor.customer.ui.screen.auth

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

class PrivacyPolicyCard2(
    private val viewModel: LoginViewModel
) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // SpaceBetween pushes the title to the start of the full-width bar and the close
            // button to its end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "隐私政策",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // Tapping the close icon only asks the view model to hide the policy; this card
                // does not remove itself.
                IconButton(onClick = { viewModel.hidePrivacyPolicy() }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            /**
             * 通过 WebView 显示本地 HTML 页面。
             */
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Setting a WebViewClient keeps link navigation inside this WebView
                        // instead of handing URLs to an external browser.
                        webViewClient = WebViewClient()
                        settings.apply {
                            // Scripts stay off, so the policy page has to read correctly as static
                            // HTML.
                            javaScriptEnabled = false
                            // Pinch zoom stays available while displayZoomControls = false hides
                            // the on-screen zoom buttons.
                            setSupportZoom(true)
                            builtInZoomControls = true
                            displayZoomControls = false
                        }
                        // The factory runs only when the view is created, so the page from the
                        // app's assets folder loads once and not on every recomposition.
                        loadUrl("file:///android_asset/privacy_policy.html")
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

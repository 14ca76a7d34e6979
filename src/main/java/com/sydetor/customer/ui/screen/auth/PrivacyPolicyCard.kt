/*
 * Shows the privacy policy during registration. A coloured header with a title and a close button
 * sits above a WebView that displays a page packaged in the app's assets. The card holds the
 * RegisterViewModel only to report closing, through hidePrivacyPolicy. The WebView is built by the
 * companion factory, so its settings live in one place.
 */
package com.sydetor.customer.ui.screen.auth

import android.content.Context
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

/**
 * The content is a member extension on ColumnScope. A caller therefore needs both a ColumnScope
 * receiver and this card as dispatch receiver to invoke it.
 */
class PrivacyPolicyCard(
    private val viewModel: RegisterViewModel
) {
    // Card content: a title bar with a close button above the bundled policy page.
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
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
                    style = MaterialTheme.typography.titleMedium
                )
                // The click is only passed to the view model, because the card keeps no visibility
                // state of its own.
                IconButton(
                    onClick = { viewModel.hidePrivacyPolicy() },
                    content = RegisterComposables.closeButton
                )
            }
            // The factory runs once when the view is created, not on each recomposition. With no
            // update block, the page loads once each time the card enters composition.
            AndroidView(
                factory = { context ->
                    createPrivacyPolicyView(context)
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    companion object {
        fun createPrivacyPolicyView(context: Context): WebView {
            return WebView(context).apply {
                // A plain WebViewClient keeps link taps inside this WebView instead of handing
                // them to an external browser.
                webViewClient = WebViewClient()
                settings.apply {
                    javaScriptEnabled = false
                    // Pinch zoom is allowed, while displayZoomControls set to false hides the
                    // on-screen zoom buttons.
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                }
                loadUrl("file:///android_asset/privacy_policy.html")
            }
        }
    }
}

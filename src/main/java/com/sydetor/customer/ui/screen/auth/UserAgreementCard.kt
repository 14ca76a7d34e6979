/*
 * Shows the user agreement during registration. A coloured header with a title and a close button
 * sits above a WebView that displays a page packaged in the app's assets. The card uses the
 * RegisterViewModel only to report closing, via hideUserAgreement. The WebView comes from the
 * companion factory, so its configuration stays in one function.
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
 * The content is a member extension on ColumnScope. Calling it needs a ColumnScope receiver
 * together with this card as dispatch receiver.
 */
class UserAgreementCard(
    private val viewModel: RegisterViewModel
) {
    // Card content: a title bar with a close button above the bundled agreement page.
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
                    text = "用户协议",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Closing is only reported to the view model, because the card holds no shown or
                // hidden flag itself.
                IconButton(
                    onClick = { viewModel.hideUserAgreement() },
                    content = RegisterComposables.closeDialogButton
                )
            }
            // The factory runs only when the view is first created, and there is no update block.
            // The agreement therefore loads once per entry into composition, not on recomposition.
            AndroidView(
                factory = { context ->
                    createUserAgreementView(context)
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    companion object {
        fun createUserAgreementView(context: Context): WebView {
            return WebView(context).apply {
                // A default WebViewClient keeps link navigation within this WebView rather than
                // opening an external browser.
                webViewClient = WebViewClient()
                settings.apply {
                    javaScriptEnabled = false
                    // Pinch zoom works, but displayZoomControls set to false keeps the on-screen
                    // zoom buttons hidden.
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                }
                loadUrl("file:///android_asset/user_agreement.html")
            }
        }

    }
}

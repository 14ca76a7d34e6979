/*
 * Renders a contact section as a bold heading, a 12dp gap, and then a full-width row of three
 * evenly spaced contact entries for phone, email and website. Each entry's click calls a companion
 * helper with the Context given at construction. Every helper takes the same path: it builds an
 * implicit intent that carries a URI and starts it. If starting throws, it shows a short toast so
 * the exception does not escape the click.
 */
package com.sydetor.customer.ui.screen.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 联系我们内容
 */
class AboutContactContent(
    private val context: Context,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text("联系我们", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The phone number and email shown here are separate literals from the URIs in
                // dialHotline and composeEmail, so changing either one means editing both places.
                ContactItem(
                    icon = Icons.Filled.Phone,
                    title = "客服电话",
                    value = "13800000000",
                    onClick = { dialHotline(context) },
                )
                ContactItem(
                    icon = Icons.Filled.Email,
                    title = "官方邮箱",
                    value = "service@logistics.example",
                    onClick = { composeEmail(context) },
                )
                // Unlike the other two entries, this one passes no value argument.
                ContactItem(
                    icon = Icons.Filled.Language,
                    title = "官方网站",
                    onClick = { openWebsite(context) },
                )
            }
        }
    }

    companion object {
        /**
         * ACTION_DIAL only opens the dialer with the number filled in, and the user still places
         * the call, so no call permission is involved.
         */
        private fun dialHotline(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:13800000000")
                }
                // When no installed app handles the intent, startActivity throws
                // ActivityNotFoundException, and the catch turns it into a toast.
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show()
            }
        }

        private fun openWebsite(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.logistics.example")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "无法打开浏览器", Toast.LENGTH_SHORT).show()
            }
        }

        private fun composeEmail(context: Context) {
            try {
                // ACTION_SENDTO with a mailto: URI narrows the choice to email apps, and the
                // subject extra pre-fills the subject line.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:service@logistics.example")
                    putExtra(Intent.EXTRA_SUBJECT, "集配优选客户端咨询")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "无法打开邮件应用", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

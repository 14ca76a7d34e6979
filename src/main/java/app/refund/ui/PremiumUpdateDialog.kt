/*
 * Renders the update offer as a Material3 card: a blue gradient header with the version change,
 * then a white body with the description, features, optional downgrade hint, download progress and
 * buttons. The card holds no state of its own. Whether a download is running is read only from
 * progress: null means idle, and a value means downloading. Every choice goes back through the
 * onUpdate and onLater callbacks.
 */
package app.refund.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The update card: versions, size, what is new, the download progress, and the choices. The later
 * button shows only for an optional update that is not downloading.
 */
@Composable
fun PremiumUpdateDialog(
    info: PremiumUpdateInfo,
    progress: Float?,
    onUpdate: () -> Unit,
    onLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(Color(0xFF1E88E5), Color(0xFF42A5F5))))
                .padding(20.dp),
        ) {
            Icon(Icons.Default.SystemUpdate, contentDescription = null, tint = Color.White, modifier = Modifier.size(32.dp))
            Text(info.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The size is appended only when fileSize is non-null, for example "v1.0 → v1.1  (12
            // MB)". Without it, the line ends at the new version.
            Text("v${info.currentVersion} → v${info.newVersion}" + (info.fileSize?.let { "  ($it)" } ?: ""), color = Color.White)
        }
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            info.description?.let { Text(it, color = Color(0xFF333333)) }
            // Each feature becomes an icon-and-title row; its smaller description line appears
            // only when the description is non-null.
            info.features.forEach { feature ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(feature.icon, contentDescription = null, tint = Color(0xFF1E88E5), modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    Column {
                        Text(feature.title, fontWeight = FontWeight.Medium, color = Color(0xFF333333))
                        feature.description?.let { Text(it, fontSize = 12.sp, color = Color(0xFF666666)) }
                    }
                }
            }
            // The hint shows in the app's error red, and only when needDowngrade is true and
            // downgradeHint is non-null.
            if (info.needDowngrade) info.downgradeHint?.let { Text(it, color = Color(0xFFBB2128)) }
            if (progress != null) {
                // The lambda form of progress lets the indicator read the value at draw time.
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                // progress is a fraction from 0 to 1, and toInt truncates, so 0.437 shows as "下载中
                // 43%".
                Text("下载中 ${(progress * 100).toInt()}%", fontSize = 12.sp, color = Color(0xFF666666))
            }
            // The button is disabled while a download runs, so onUpdate cannot be fired a second
            // time mid-download.
            Button(onClick = onUpdate, enabled = progress == null, modifier = Modifier.fillMaxWidth()) { Text("立即更新") }
            if (!info.forceUpdate && progress == null) {
                TextButton(onClick = onLater, modifier = Modifier.fillMaxWidth()) { Text("稍后再说", color = Color(0xFF666666)) }
            }
        }
    }
}

/*
 * Shows a permission's privacy explanation as two stacked rows, one describing the feature and one
 * describing how its data is used. PrivacyInfoSection reads both strings from a PrivacyInfo and
 * passes each to InfoItem with its own outlined icon and fixed heading. InfoItem handles the
 * layout of each row: icon, bold heading and secondary-colored body.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DataUsage
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun PrivacyInfoSection(info: PrivacyInfo) {
    // One empty Modifier is the base for both the outer padding and the spacer height; chained
    // calls return new modifiers, so the padding does not carry over to the spacer.
    val modifier = Modifier
    Column(modifier = modifier.padding(16.dp)) {
        InfoItem(
            icon = Icons.Outlined.Description,
            label = "功能说明",
            text = info.functionDescription
        )
        // The 12dp gap between the two items lives here, because InfoItem adds no vertical spacing
        // of its own.
        Spacer(modifier.height(12.dp))
        InfoItem(
            icon = Icons.Outlined.DataUsage,
            label = "数据使用",
            text = info.dataUsage
        )
    }
}

/** What a permission is for and how its data is used. */
data class PrivacyInfo(val functionDescription: String, val dataUsage: String)

@Composable
fun InfoItem(icon: ImageVector, label: String, text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // A null contentDescription makes accessibility services skip the icon, so only the
        // heading and body text are announced.
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Column {
            Text(label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge)
            Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

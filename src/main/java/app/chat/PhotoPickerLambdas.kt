/*
 * Holds three fixed composable lambdas for a photo source picker: a camera tile, an album tile and
 * a cancel label. The two tiles use ColumnScope as their receiver and the label uses RowScope, so
 * each fits a slot whose content expects that receiver. Because they are vals of an object, each
 * lambda is created once and every caller shares the same instance. Click handling lives in
 * whatever container receives the lambdas, not here.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PhotoPickerLambdas {
    /**
     * The tile ignores its ColumnScope receiver and lays out its own Column, so its 24dp padding
     * and horizontal centring apply whatever the enclosing slot does.
     */
    val photoButton: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tinting the icon with the theme's primary colour makes it follow whichever colour
            // scheme MaterialTheme provides.
            Icon(
                imageVector = Icons.Default.PhotoCamera,
                contentDescription = "拍照",
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "拍照",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    val albumButton: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The album tile mirrors the camera tile and differs only in its icon and strings, so
            // layout changes must be made to both to keep them matching.
            Icon(
                imageVector = Icons.Default.PhotoLibrary,
                contentDescription = "从相册选择",
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "相册",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    /**
     * Only the label is supplied here; the clickable surface and its behaviour come from the slot
     * that hosts it.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消")
    }
}

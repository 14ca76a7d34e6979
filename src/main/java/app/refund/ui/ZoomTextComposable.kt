/*
 * Shows the current dialog zoom factor as a small white text label.
 */
package app.refund.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.ZoomTextComposable(
    scale: MutableState<Float>,
) {
    // The value from getDialogScale is formatted with %.1f, which keeps one decimal place, so a
    // scale of 2 reads "缩放: 2.0x" and 1.5 reads "缩放: 1.5x".
    Text(
        text = "缩放: ${String.format("%.1f", getDialogScale(scale))}x",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 14.sp,
    )
}

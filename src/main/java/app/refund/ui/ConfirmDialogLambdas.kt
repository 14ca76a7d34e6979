package app.refund.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shared contents of the privacy dialogs' buttons. */
object ConfirmDialogLambdas {
    /** The white close mark on a dialog's gradient title bar. */
    val closeActionButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "关闭", tint = Color.White, modifier = Modifier.size(18.dp))
    }

    /** The same close mark on the user agreement's title bar. */
    val closeActionButtonAltLambda: @Composable () -> Unit = closeActionButtonLambda
}

package permission

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The permissions whose use the app explains before asking for them. */
enum class PermissionType(val title: String, val message: String) {
    LOCATION("需要定位权限", "用于获取当前位置，方便选择发货和收货地址"),
    CAMERA("需要相机权限", "用于拍摄照片，发送给司机"),
}

/**
 * Explains why [type] is needed before the system asks for it: confirm goes on to the request,
 * dismiss closes the dialog.
 */
@Composable
fun PermissionRationaleDialog(type: PermissionType, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(type.title) },
        text = { Text(type.message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("去授权") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("暂不") } },
    )
}

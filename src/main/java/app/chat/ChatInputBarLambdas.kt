/*
 * Holds ChatInputBar's image-button icon and its input placeholder as composable lambdas in object
 * vals. The vals are built once, so every use passes the same instances.
 */
package app.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** ChatInputBar's fixed slots, held as object vals like PhotoPickerLambdas. */
object ChatInputBarLambdas {
    val imageButton: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Image, contentDescription = "发送图片")
    }
    val placeholder: @Composable () -> Unit = {
        Text("输入消息...")
    }
}

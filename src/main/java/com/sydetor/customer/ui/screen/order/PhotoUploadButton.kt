/*
 * Supplies the children of a photo capture button with no layout of its own, so they flow into
 * whatever container calls it. Both states are only read here. While isUploading is true it shows
 * a small spinner and a processing message; otherwise it shows a camera icon and a label.
 */
package com.sydetor.customer.ui.screen.order

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 拍照上传按钮的内容：处理中显示进度，否则显示图标和已拍数量（最多 3 张）
@Composable
fun PhotoUploadButton(isUploading: MutableState<Boolean>, photoUris: MutableState<List<Uri>>) {
        if (isUploading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(8.dp))
            Text("处理图片中...")
        } else {
            Icon(Icons.Filled.PhotoCamera, null)
            Spacer(Modifier.width(8.dp))
            // With no photos the label asks for the first capture, and with two it reads "继续拍照
            // (2/3)". The 3 is fixed text and is not enforced here.
            Text(if (photoUris.value.isEmpty()) "拍照上传凭证" else "继续拍照 (${photoUris.value.size}/3)")
        }

}

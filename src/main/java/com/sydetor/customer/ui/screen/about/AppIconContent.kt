/*
 * Shows the app's launcher icon, loaded from mipmap resources through painterResource, at a fixed
 * 80dp size centered in a Box. The Box has no size modifier, so it wraps the image. The content
 * description gives screen readers a label for the otherwise purely visual icon.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydetor.customer.R

/**
 * 应用图标内容
 */
object AppIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                contentDescription = "应用图标",
                modifier = Modifier.size(80.dp),
            )
        }
    }
}

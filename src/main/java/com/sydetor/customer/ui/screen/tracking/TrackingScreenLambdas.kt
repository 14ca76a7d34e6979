/*
 * Supplies prebuilt composable slot contents for the tracking screen: icon-only buttons,
 * icon-over-label tiles and an icon-plus-text fee row. Because they are properties of a singleton
 * object, each lambda is allocated once and the same instance is reused on every recomposition.
 * None takes parameters or click callbacks, so behaviour and size come from the container that
 * hosts it.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

// 追踪页面的可组合 Lambda 单例
internal object TrackingScreenLambdas {
    /**
     * Centers the icon within whatever bounds the host gives, because fillMaxSize expands the Box
     * to those bounds, while the icon itself stays fixed at 22 dp.
     */
    val backButton: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", modifier = Modifier.size(22.dp), tint = Color(0xFF1A1A1A))
        }
    }

    /**
     * Stacks an 18 dp icon, a 6 dp gap and the label, centered in the host's full area. The icon's
     * null description leaves the text to describe the tile.
     */
    val orderDetailsTitle: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Default.Receipt, null, modifier = Modifier.size(18.dp), tint = AppColors.primary)
            Spacer(Modifier.height(6.dp))
            Text("订单详情", fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Unlike the other lambdas, this row wraps its content instead of filling the host, adding 12
     * dp of side padding and 4 dp between the icon and the label.
     */
    val extraFeeSection: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Add, null, modifier = Modifier.size(18.dp), tint = AppColors.primary)
            Text("额外费用", color = AppColors.primary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Uses the same layout as orderDetailsTitle, differing only in the icon, its tint and the
     * label.
     */
    val viewPhotosButton: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Default.PhotoLibrary, null, modifier = Modifier.size(18.dp), tint = Color(0xFF22C55E))
            Spacer(Modifier.height(6.dp))
            Text("查看照片", fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * The icon is tinted white, so it shows only against a darker background drawn by the host.
     */
    val callButton: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Phone, "拨打电话", modifier = Modifier.size(18.dp), tint = Color.White)
        }
    }

    /**
     * Its 20 dp icon is larger than the 18 dp icons used by the call and send buttons.
     */
    val shareButton: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Share, "分享", modifier = Modifier.size(20.dp), tint = Color(0xFF1A1A1A))
        }
    }

    /**
     * Uses the same centered, white-tinted layout as callButton, with a different icon and content
     * description.
     */
    val sendMessageButton: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.Send, "发送消息", modifier = Modifier.size(18.dp), tint = Color.White)
        }
    }
}

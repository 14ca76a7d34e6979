/*
 * Holds the first-run privacy screens. The first is a full-screen consent page that only reports
 * the user's choice through its three callbacks. The second is a dialog that shows the full policy
 * over that page. The caller decides what accepting or declining does and when the policy dialog
 * is open.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * First-run consent page: what the app uses and why, a link to the full policy, and the choice.
 * Nothing beyond this page runs before the user accepts.
 */
@Composable
fun privacyConsentContent(
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onShowPrivacyPolicy: () -> Unit,
) {
    // The Surface fills the whole screen with the theme background, so nothing behind the page
    // shows through.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // verticalScroll comes before padding, so the 24dp padding sits inside the scrolling area
        // and scrolls with the text. Long text on small screens stays reachable.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("个人信息保护提示", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // The listed uses are fixed text; nothing on this page checks or requests any
            // permission.
            Text(
                "欢迎使用！我们非常重视您的个人信息保护。使用前请阅读《隐私政策》，了解我们如何使用：\n" +
                    "• 位置信息：选择发货、收货地址，查看司机位置\n" +
                    "• 相机：拍摄货物和回单照片\n" +
                    "• 电话状态：本机号码一键登录\n" +
                    "• 通知：推送订单状态\n" +
                    "您同意后，我们才会启用地图定位等第三方服务。",
                style = MaterialTheme.typography.bodyMedium,
            )
            // Shows the policy only by calling onShowPrivacyPolicy; opening privacyPolicyDialog is
            // up to the caller.
            TextButton(onClick = onShowPrivacyPolicy) { Text("查看《隐私政策》") }
            Spacer(Modifier.height(16.dp))
            Button(onClick = onAccept, modifier = Modifier.fillMaxWidth()) { Text("同意并继续") }
            OutlinedButton(onClick = onDecline, modifier = Modifier.fillMaxWidth()) { Text("不同意并退出") }
        }
    }
}

/** The full privacy policy (the bundled page) over the consent page; closing returns to it. */
@Composable
fun privacyPolicyDialog(onDismiss: () -> Unit) {
    // usePlatformDefaultWidth = false lifts the platform's default dialog width, so the card's
    // 0.92 width and 0.85 height fractions are measured against the window.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.85f), shape = RoundedCornerShape(16.dp)) {
            // PrivacyPolicyContent gets the two header blues as ARGB Long values plus onDismiss.
            // Its result is then called with the Card's ColumnScope as this.
            PrivacyPolicyContent(0xFF1E88E5, 0xFF42A5F5, onDismiss)(this)
        }
    }
}

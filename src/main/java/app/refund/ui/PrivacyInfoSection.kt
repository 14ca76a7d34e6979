package app.refund.ui

import S.S_2
import S.w_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PrivacyInfoSection(info: PrivacyInfo) {
    val modifier = Modifier
    // Both items show info fields as given, with no null or empty check here. The 12 spacer
    // separates the two items.
    Column(modifier = f_2.i(modifier, 16f)) {
        InfoItem(
            icon = w_2.a(),
            label = "功能说明",
            text = info.functionDescription
        )
        Spacer(g_2.g(modifier, 12f))
        InfoItem(
            icon = S_2.a(),
            label = "数据使用",
            text = info.dataUsage
        )
    }
}

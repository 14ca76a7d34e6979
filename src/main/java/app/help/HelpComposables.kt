/*
 * Keeps the fixed composable lambdas of the help detail screen: the top-bar title and back icon,
 * and the contents of the feedback and contact buttons. Callers pass these stored values straight
 * into slot parameters, e.g. content = HelpComposables.HelpfulButtonLambda. The RowScope lambdas
 * match the content slot of Material3 Button and OutlinedButton, which place their content in a
 * Row. Each feedback lambda lays out a 20 dp icon, an 8 dp gap and then its label.
 */
package app.help

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a Kotlin object, its lambdas are created once on first access and shared by every screen that
 * uses them; none of them reads or keeps state.
 */
object HelpComposables {
    /**
     * 帮助详情标题
     */
    val DetailTitleLambda: @Composable () -> Unit = {
        Text("帮助详情")
    }

    /**
     *  顶部导航栏返回图标
     */
    val BackButtonLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }

    // 有帮助按钮的组成部分
    val HelpfulButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Outlined.ThumbUp,
            contentDescription = "有帮助",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("有帮助")
    }

    // 没有帮助按钮的组成部分
    val NotHelpfulButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Outlined.ThumbDown,
            contentDescription = "没有帮助",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("没有帮助")
    }

    // 联系客服按钮的组成部分
    val ContactSupportLambda: @Composable RowScope.() -> Unit =
        { Text("仍有疑问，联系客服", modifier = Modifier.padding(vertical = 8.dp)) }
}

/*
 * Keeps three composable lambdas as properties of one object, each delegating to a private object
 * whose invoke draws a small piece of UI: a centered success icon, a verified badge and a button
 * label. Because object properties are initialized once, every read of a lambda returns the same
 * instance.
 */
package app.order.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Verified
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

internal object DriverAcceptedLambdas {
    val successLambda: @Composable () -> Unit = { SuccessContent() }
    val alreadyVerifiedLambda: @Composable () -> Unit = { AlreadyVerifiedContent() }
    /**
     * Typed with a RowScope receiver so it fits row-scoped content slots such as a button's
     * content; the body itself uses no RowScope members.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = { ButtonLabelContent() }

    private object SuccessContent {
        @Composable
        operator fun invoke() {
            // The box fills whatever space the caller gives it and centers the 44 dp icon within
            // it.
            Box(Modifier.fillMaxSize(), Alignment.Center) {
                Icon(Icons.Default.CheckCircle, "成功", Modifier.size(44.dp), Color.White)
            }
        }
    }

    private object AlreadyVerifiedContent {
        @Composable
        operator fun invoke() {
            Row(
                Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon and text share one color value so the badge reads as a unit; the icon has
                // no description because the adjacent text carries the meaning.
                Icon(Icons.Default.Verified, null, Modifier.size(12.dp), Color(4283215696L))
                Spacer(Modifier.width(2.dp))
                Text(
                    "已认证",
                    color = Color(4283215696L),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }

    private object ButtonLabelContent {
        @Composable
        operator fun invoke() {
            // No Row wraps these children, so the RowScope caller of buttonLabelLambda lays out
            // icon, 8 dp gap and text horizontally.
            Icon(Icons.Default.Done, null, Modifier.size(22.dp), Color.White)
            Spacer(Modifier.width(8.dp))
            Text(
                "我知道了，查看订单",
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

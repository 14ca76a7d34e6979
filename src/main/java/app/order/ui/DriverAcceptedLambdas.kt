package app.order.ui

import R.P1_2
import R.x_2
import R.y_2
import W0.E_2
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
import r0.D_2

internal object DriverAcceptedLambdas {
    /**
     * Kept as vals in an object so every caller gets the same lambda instance, which Compose can
     * treat as unchanged across recompositions.
     */
    val successLambda: @Composable () -> Unit = { SuccessContent() }
    val alreadyVerifiedLambda: @Composable () -> Unit = { AlreadyVerifiedContent() }
    val buttonLabelLambda: @Composable RowScope.() -> Unit = { ButtonLabelContent() }

    private object SuccessContent {
        @Composable
        operator fun invoke() {
            Box(Modifier.fillMaxSize(), Alignment.Center) {
                // Screen readers read this description because the icon stands alone, with no text
                // beside it.
                Icon(y_2.a(), "成功", Modifier.size(44.dp), D_2.h())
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
                // A null description makes screen readers skip the icon, since the text beside it
                // carries the label.
                Icon(P1_2.a(), null, Modifier.size(12.dp), Color(4283215696L))
                Spacer(Modifier.width(2.dp))
                Text(
                    "已认证",
                    color = Color(4283215696L),
                    fontSize = 10.sp,
                    fontWeight = E_2.c(),
                )
            }
        }
    }

    /**
     * Emits its children with no container of its own, so they lay out in the caller's Row.
     */
    private object ButtonLabelContent {
        @Composable
        operator fun invoke() {
            Icon(x_2.a(), null, Modifier.size(22.dp), D_2.h())
            Spacer(Modifier.width(8.dp))
            Text(
                "我知道了，查看订单",
                color = D_2.h(),
                fontSize = 17.sp,
                fontWeight = E_2.a(),
            )
        }
    }
}

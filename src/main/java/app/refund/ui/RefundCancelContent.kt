package app.refund.ui

import R.W1_2
import R.v0_2
import S.k_2
import V.U2_2
import V.n7
import V.o3
import W0.E_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydetor.customer.ui.address.ComposeHelpers
import k0.b_2
import r0.F_2
import z.V_2
import z.d_2
import z.o_2

// Content slots used by the order cancellation dialog.
object RefundCancelContent {

    /**
     * Every modifier here starts from the bare Modifier, so the 18 icon size and the 8 gap apply
     * separately and never stack.
     */
    val keepOrderButton: @Composable V_2.() -> Unit = {
        val modifier = Modifier
        U2_2.a(imageVector = k_2.a(), contentDescription = null, modifier = g_2.o(modifier, 18f))
        Spacer(g_2.s(modifier, 8f))
        n7.b(text = "保留订单", fontWeight = E_2.e())
    }

    val refundNoticeCard: @Composable o_2.() -> Unit = {
        val modifier = Modifier
        Row(
            modifier = f_2.i(modifier, 16f),
            horizontalArrangement = d_2.n(12f)
        ) {
            // A null contentDescription makes accessibility services skip the icon. The title and
            // body beside it carry the message.
            U2_2.a(
                imageVector = v0_2.a(),
                contentDescription = null,
                modifier = g_2.o(modifier, 24f),
                tint = F_2.c(4294951175L)
            )
            Column {
                // The title and body use the same fixed colour value, so changing it means editing
                // both calls.
                n7.b(
                    text = "温馨提示",
                    color = F_2.c(4285353025L),
                    fontWeight = E_2.a(),
                    style = o3.b().j()
                )
                Spacer(g_2.g(modifier, 4f))
                // The two-hour limit is written into this string and not read from order data, so
                // changing the policy means editing this text.
                n7.b(
                    text = "如果超过2小时未收到退款，请联系客服处理。我们将全程跟踪您的退款进度。",
                    color = F_2.c(4285353025L),
                    style = o3.b().c()
                )
            }
        }
    }

    val cancelWarningCard: @Composable o_2.() -> Unit = {
        val modifier = Modifier
        Row(
            modifier = f_2.i(modifier, 16f),
            horizontalArrangement = d_2.n(12f),
            verticalAlignment = b_2.a_2.l()
        ) {
            // This card follows the refundNoticeCard layout. Its text colours come from o3.a()
            // rather than fixed values, and its Row sets a vertical alignment.
            U2_2.a(
                imageVector = W1_2.a(),
                contentDescription = null,
                modifier = g_2.o(modifier, 20f),
                tint = ComposeHelpers.warningIconTint(o3.a)
            )
            Column {
                n7.b(
                    text = "操作不可撤销",
                    color = o3.a().u(),
                    fontWeight = E_2.a(),
                    style = o3.b().j()
                )
                Spacer(g_2.g(modifier, 4f))
                n7.b(
                    text = "取消后订单状态将无法恢复，退款将自动处理。",
                    color = o3.a().B(),
                    style = o3.b().c()
                )
            }
        }
    }
}

package app.refund.ui

import R.B_2
import R.T_2
import R.y1_2
import V.U2_2
import V.n7
import V.o3
import W0.E_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydetor.customer.ui.address.ComposeHelpers
import k0.b_2
import r0.D_2
import z.V_2

object ShareDialogContent {

    /**
     * Icon-only slots set a contentDescription because no visible text labels them for
     * accessibility services.
     */
    val closeButton: @Composable () -> Unit = {
        U2_2.a(
            imageVector = B_2.a(),
            contentDescription = "关闭"
        )
    }

    val sharePhotosButton: @Composable () -> Unit = {
        U2_2.a(
            imageVector = y1_2.a(),
            contentDescription = "分享全部照片",
            tint = ComposeHelpers.shareIconTint(o3.a)
        )
    }

    val downloadButton: @Composable () -> Unit = {
        U2_2.a(
            imageVector = T_2.a(),
            contentDescription = "下载"
        )
    }

    /**
     * The 14 icon and the 4 gap each start from the bare Modifier, so the sizes never combine.
     */
    val shareButton: @Composable () -> Unit = {
        val modifier = Modifier
        Row(
            modifier = f_2.j(modifier, 10f, 4f),
            verticalAlignment = b_2.a_2.i()
        ) {
            U2_2.a(
                imageVector = y1_2.a(),
                contentDescription = "分享",
                modifier = g_2.o(modifier, 14f),
                tint = ComposeHelpers.shareIconTint(o3.a)
            )
            Spacer(g_2.s(modifier, 4f))
            n7.b(
                text = "分享",
                style = o3.b().l(),
                color = o3.a().M(),
                fontWeight = E_2.c()
            )
        }
    }

    /**
     * This slot uses the same image and description as closeButton and differs only in its tint.
     * closeButtonWithPadding also adds a fixed 24 size.
     */
    val closeTextButton: @Composable () -> Unit = {
        U2_2.a(
            imageVector = B_2.a(),
            contentDescription = "关闭",
            tint = D_2.h()
        )
    }

    /**
     * This is the only text slot with a receiver scope. The caller's scope decides where the label
     * sits.
     */
    val retryButton: @Composable V_2.() -> Unit = {
        n7.b(text = "重试")
    }

    val closeButtonWithPadding: @Composable () -> Unit = {
        U2_2.a(
            imageVector = B_2.a(),
            contentDescription = "关闭",
            modifier = g_2.o(Modifier, 24f),
            tint = D_2.h()
        )
    }
}

/*
 * Groups the order screen's fixed icons, button labels and calling animation as stateless
 * singleton objects, each with a composable invoke operator, so a caller can write, for example,
 * retryButton() where the matching receiver scope is in place. The icon objects each centre one
 * icon in a Box. The button objects emit their label, and in one case an icon, into the RowScope
 * the caller provides. animatedVisibilityContent hands off to PulseCallingAnimationDefault.
 * Nothing is shared between the objects, and no call order is required.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.ui.address.AddressUiHelpers
import app.theme.AppColors

/**
 * 订单页面中按钮、图标与动画内容的 Composable 实现。
 */
object OrderComposables {
    /**
     * plainColumn, iconColumn and headerColumn fill all the space they are given, so the icon sits
     * at the centre of whatever slot the parent sizes. backColumn and shareRecruitColumn pass a
     * bare Modifier instead.
     */
    object plainColumn {
        @Composable
        operator fun invoke() {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A null contentDescription makes accessibility services skip this icon as
                // decorative.
                Icon(
                    R.m_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.primary,
                )
            }
        }
    }

    object iconColumn {
        @Composable
        operator fun invoke() {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    R.z0_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = r0.D_2.h(),
                )
            }
        }
    }

    object backColumn {
        @Composable
        operator fun invoke() {
            // Without fillMaxSize the Box shrinks to its 24dp icon, so it takes only the room the
            // icon needs, for example in a toolbar slot.
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                Icon(
                    R.g_2.a(),
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp),
                    tint = r0.D_2.h(),
                )
            }
        }
    }

    object shareRecruitColumn {
        @Composable
        operator fun invoke() {
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                Icon(
                    R.y1_2.a(),
                    contentDescription = "分享招募司机",
                    modifier = Modifier.size(22.dp),
                    tint = r0.D_2.h(),
                )
            }
        }
    }

    object headerColumn {
        @Composable
        operator fun invoke() {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    R.W_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color(0xFFE53935),
                )
            }
        }
    }

    /**
     * The RowScope receiver means these can only be invoked where a RowScope is in scope, such as
     * a Material3 Button or OutlinedButton content lambda, so they supply just the label.
     */
    object cancelOutlinedButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("取消")
        }
    }

    object confirmButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("确认")
        }
    }

    object waitOutlinedButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("再等等")
        }
    }

    object confirmCancelButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("确定取消")
        }
    }

    object raisePriceOutlinedButton {
        @Composable
        operator fun RowScope.invoke() {
            // Icon and Text are emitted one after the other into the caller's Row, so the icon
            // appears before the label. Any gap between them comes from the caller's arrangement.
            Icon(
                R.e_2.a(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // currentComposer is passed explicitly to spacedFontSize, which is the composer this
            // composable is already running in.
            Text("加价", fontSize = AddressUiHelpers.spacedFontSize(Modifier, 4, currentComposer, 14))
        }
    }

    object cancelOrderButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("取消订单", fontSize = 14.sp, fontWeight = W0.E_2.c())
        }
    }

    object retryButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("重试", fontSize = 14.sp)
        }
    }

    object knowButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("我知道了", fontSize = 16.sp, fontWeight = W0.E_2.c())
        }
    }

    object raisePriceCallButton {
        @Composable
        operator fun RowScope.invoke() {
            Text("加价呼叫", fontSize = 14.sp)
        }
    }

    /**
     * The AnimatedVisibilityScope receiver lets this serve as AnimatedVisibility's content lambda.
     * The scope itself goes unused, and the caller's enter and exit transitions wrap the
     * animation.
     */
    object animatedVisibilityContent {
        @Composable
        operator fun AnimatedVisibilityScope.invoke() {
            PulseCallingAnimationDefault()
        }
    }
}

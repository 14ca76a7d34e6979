/*
 * Keeps fixed Compose content for the shipment publishing, success and payment screens as
 * properties of one singleton object, so screens can hand the same lambda instance to slot
 * parameters such as button content, text field labels, placeholders and icons, and lazy list
 * items. Each property is created once when the object is first used and captures no state. Theme
 * values such as MaterialTheme typography are read only when a lambda is invoked inside
 * composition. Lambdas with a RowScope receiver fit Material3 button content slots, and the
 * LazyItemScope one fits a lazy list item.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Scale
import androidx.compose.material.icons.filled.ViewInAr
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * 货运订单相关UI Lambda容器
 *
 * 统一管理所有@Composable lambda
 */
object ShipmentLambdas {

    // ──────────────────────── 发布货运订单主界面Lambda ────────────────────────

    val publishTitleLambda: @Composable () -> Unit = { -> Text("发布货运订单") }
    /**
     * Unlike the decorative field icons below, this icon has a content description, so
     * accessibility services can announce the back action.
     */
    val backButtonLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.ArrowBack, "返回")
    }
    /**
     * The RowScope receiver matches the content parameter of Material3 buttons. Only fontSize is
     * set, so the colour and the rest of the style come from the enclosing button.
     */
    val nextStepButtonLambda: @Composable RowScope.() -> Unit = { ->
        Text("下一步", fontSize = 16.sp)
    }
    /**
     * Medium weight sets this label apart from the plain next-step label, though both use the same
     * 16sp size.
     */
    val cashOnDeliveryButtonLambda: @Composable RowScope.() -> Unit = { ->
        Text("到付", fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
    val goodsNameLabelLambda: @Composable () -> Unit = { ->
        Text("货物名称", style = MaterialTheme.typography.bodyMedium)
    }
    /**
     * A null content description marks the icon as decorative, leaving the label text to carry the
     * meaning. The 20dp size is shared by every field icon in this group.
     */
    val goodsNameIconLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.Inventory, null, modifier = Modifier.size(20.dp))
    }

    val weightLabelLambda: @Composable () -> Unit = { ->
        Text("重量 (kg)", style = MaterialTheme.typography.bodyMedium)
    }
    /**
     * Placeholder text uses bodySmall, one step below the bodyMedium labels, so a hint reads
     * lighter than its field label.
     */
    val zeroPlaceholderLambda: @Composable () -> Unit = { ->
        Text("0", style = MaterialTheme.typography.bodySmall)
    }
    val weightIconLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.Scale, null, modifier = Modifier.size(20.dp))
    }
    val quantityLabelLambda: @Composable () -> Unit = { ->
        Text("数量", style = MaterialTheme.typography.bodyMedium)
    }
    val quantityPlaceholderLambda: @Composable () -> Unit = { ->
        Text("1", style = MaterialTheme.typography.bodySmall)
    }
    val quantityIconLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.Numbers, null, modifier = Modifier.size(20.dp))
    }
    /**
     * The label includes the unit, and the hint lambda below marks the field as optional with an
     * example value.
     */
    val volumeLabelLambda: @Composable () -> Unit = { ->
        Text("体积 (立方米)", style = MaterialTheme.typography.bodyMedium)
    }
    val volumeHintLambda: @Composable () -> Unit = { ->
        Text("可选，如 0.5", style = MaterialTheme.typography.bodySmall)
    }
    val volumeIconLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.ViewInAr, null, modifier = Modifier.size(20.dp))
    }
    /**
     * The explicit fontSize overrides the size in labelSmall while keeping its other attributes.
     * The length, width and height labels differ only in their text.
     */
    val lengthLabelLambda: @Composable () -> Unit = { ->
        Text("长", style = MaterialTheme.typography.labelSmall, fontSize = 12.sp)
    }
    /**
     * This and the width and height placeholders draw identical content at 14sp but remain
     * separate instances.
     */
    val lengthPlaceholderLambda: @Composable () -> Unit = { ->
        Text("0", style = MaterialTheme.typography.bodySmall, fontSize = 14.sp)
    }
    val widthLabelLambda: @Composable () -> Unit = { ->
        Text("宽", style = MaterialTheme.typography.labelSmall, fontSize = 12.sp)
    }
    val widthPlaceholderLambda: @Composable () -> Unit = { ->
        Text("0", style = MaterialTheme.typography.bodySmall, fontSize = 14.sp)
    }
    val heightLabelLambda: @Composable () -> Unit = { ->
        Text("高", style = MaterialTheme.typography.labelSmall, fontSize = 12.sp)
    }
    val heightPlaceholderLambda: @Composable () -> Unit = { ->
        Text("0", style = MaterialTheme.typography.bodySmall, fontSize = 14.sp)
    }
    val remarkLabelLambda: @Composable () -> Unit = { ->
        Text("备注", style = MaterialTheme.typography.bodyMedium)
    }
    val goodsHintLambda: @Composable () -> Unit = { ->
        Text("如：文件、服装、电器等", style = MaterialTheme.typography.bodySmall)
    }
    val specialRequirementLabelLambda: @Composable () -> Unit = { ->
        Text("特殊要求（可选）", style = MaterialTheme.typography.bodySmall)
    }
    val remarkIconLambda: @Composable () -> Unit = { ->
        Icon(Icons.Filled.Create, null, modifier = Modifier.size(20.dp))
    }
    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item,
     * adding 60dp of blank vertical space.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { ->
        Spacer(modifier = Modifier.height(60.dp))
    }
    /**
     * The Box fills whatever size its parent slot allows and centers a 16dp edit icon in the
     * theme's primary colour, so the parent's constraints decide the tappable area.
     */
    val editAddressSectionLambda: @Composable () -> Unit = { ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                Icons.Filled.Edit,
                contentDescription = "编辑地址",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    // ──────────────────────── 成功页Lambda ────────────────────────

    val callDriverButtonLambda: @Composable RowScope.() -> Unit = { ->
        Icon(Icons.Filled.LocalShipping, null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text("呼叫司机接单", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    /**
     * Same icon, spacer and text layout as the call-driver button, but without an explicit colour,
     * so the text follows the button's content colour.
     */
    val viewOrderDetailsButtonLambda: @Composable RowScope.() -> Unit = { ->
        Icon(Icons.Filled.Description, null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text("查看订单详情", fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    val continuePublishButtonLambda: @Composable RowScope.() -> Unit = { ->
        Icon(Icons.Filled.Create, null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text("继续发布订单", fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    /**
     * The 12dp arrangement spacing is applied only between the icon and the text, with vertical
     * centering aligning the two.
     */
    val orderSuccessContentLambda: @Composable () -> Unit = { ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here: size(32dp) comes first, then the circle background
            // fills all 32dp, then padding(4dp) insets the glyph, so it is drawn in 24dp. The
            // background is the tint colour at 10% alpha.
            Icon(
                Icons.Filled.CheckCircle,
                contentDescription = "成功",
                modifier = Modifier
                    .size(32.dp)
                    .background(Color(0xFF4CAF50).copy(alpha = 0.1f), CircleShape)
                    .padding(4.dp),
                tint = Color(0xFF4CAF50)
            )
            // The title colour is a fixed blue rather than a colour from the theme's colour
            // scheme.
            Text(
                "订单创建成功",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1976D2)
            )
        }
    }

    // ──────────────────────── 页面与Dialog相关Lambda ────────────────────────




    // ──────────────────────── 支付相关Lambda ────────────────────────

    val cancelButtonLambda: @Composable RowScope.() -> Unit = { ->
        Text("取消", style = MaterialTheme.typography.bodyLarge)
    }
    /**
     * copy keeps every bodyLarge attribute and overrides only the weight, so confirm labels differ
     * from cancel labels by weight alone.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = { ->
        Text(
            "确认",
            style = MaterialTheme.typography.bodyLarge
                .copy(fontWeight = FontWeight.Medium)
        )
    }
    /**
     * Renders exactly the same content as cancelButtonLambda.
     */
    val outlinedButtonLabelLambda: @Composable RowScope.() -> Unit = { ->
        Text("取消", style = MaterialTheme.typography.bodyLarge)
    }
    /**
     * Uses the same styling as the confirm label with different text.
     */
    val confirmPaymentLabelLambda: @Composable RowScope.() -> Unit = { ->
        Text(
            "确认支付",
            style = MaterialTheme.typography.bodyLarge
                .copy(fontWeight = FontWeight.Medium)
        )
    }
    /**
     * The row fills the available width, with a 24dp icon, a 12dp gap and then the title.
     */
    val paymentMethodHeaderLambda: @Composable () -> Unit = { ->
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Colours come from AppColors, while typography still comes from MaterialTheme.
            Icon(Icons.Filled.Payment, null, modifier = Modifier.size(24.dp), tint = AppColors.secondary)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                "选择支付方式",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium
                    .copy(fontWeight = FontWeight.Bold)
            )
        }
    }

}

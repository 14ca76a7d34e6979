/*
 * Renders tappable Compose address cards that switch between a placeholder look and a
 * chosen-address look, keyed only on whether the address string is empty. SimpleAddressCard and
 * AddressCard both delegate to EnhancedAddressCard, which owns all layout and animation. One
 * remembered MutableInteractionSource links the inner clickable Box to the press animations, so
 * holding the card body scales, recolours and re-elevates it. The trailing slot shows an edit
 * button only when an address exists and an edit callback was supplied, and otherwise a status
 * icon. No state is kept beyond remembered interaction and animation values; callers own the
 * address and handle every click.
 */
package com.sydetor.customer.ui.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SelectedColor

/**
 * Reuses onClick as the edit-button action, so once an address is set the trailing edit icon does
 * the same thing as tapping the card; with an empty address it passes null, which matches the
 * empty-address branch of the trailing slot anyway.
 */
@Composable
fun SimpleAddressCard(
    label: String,
    address: String,
    placeholder: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EnhancedAddressCard(
        label = label,
        address = address,
        placeholder = placeholder,
        icon = icon,
        onClick = onClick,
        onLongClick = if (address.isNotEmpty()) onClick else null,
        modifier = modifier,
    )
}

/**
 * onLongClick is not bound to any long-press gesture here; it is only invoked by the trailing edit
 * IconButton. isLongClickEnabled only gates the extra delivery and fee info row. The card body
 * stays clickable whether or not an address is set.
 */
@Composable
fun EnhancedAddressCard(
    label: String,
    address: String,
    placeholder: String,
    icon: ImageVector,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    isLongClickEnabled: Boolean = false,
    deliveryAreaInfo: String? = null,
    specialFeeInfo: String? = null,
) {
    // Remembered so the same source survives recomposition; the clickable Box below emits its
    // press interactions into it, and the edit IconButton is not given this source.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrinks to 98% over 100 ms while pressed; for example, a 360 dp wide card draws about 352.8
    // dp wide. Scale is a draw-time transform, so neighbouring layout does not move.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.98f else 1.0f,
        animationSpec = tween(100),
        label = "scale",
    )
    // Branch order matters: pressing is checked first, so a pressed card drops to 2 dp whether or
    // not it has an address. An unpressed card sits at 4 dp when selected and lies flat at 0 dp
    // when empty.
    val elevation by animateDpAsState(
        targetValue = when {
            isPressed -> 2.dp
            address.isNotEmpty() -> 4.dp
            else -> 0.dp
        },
        animationSpec = tween(200),
        label = "elevation",
    )
    // Emptiness is checked before pressing here, so an empty card keeps the plain surface colour
    // even while held. A selected card goes from 20% to 50% primaryContainer alpha on press, over
    // 200 ms.
    val cardColor by animateColorAsState(
        targetValue = when {
            address.isEmpty() -> MaterialTheme.colorScheme.surface
            isPressed -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
            else -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.2f)
        },
        animationSpec = tween(200),
        label = "containerColor",
    )
    // Uses the same precedence as cardColor: empty cards keep a faint 30% outline regardless of
    // press. Selected cards show primary at 50% alpha, rising to full primary while pressed.
    val borderColor by animateColorAsState(
        targetValue = when {
            address.isEmpty() -> MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
            isPressed -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
        },
        animationSpec = tween(200),
        label = "borderColor",
    )
    // Scale comes last in the chain, so it shrinks the card as drawn inside whatever space the
    // caller's modifier and fillMaxWidth assign.
    val cardModifier = modifier
        .fillMaxWidth()
        .scale(scale)
    // The border is 2 dp with an address and 1 dp without. Container colour, elevation and border
    // colour all come from the animated values above.
    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardColor),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = BorderStroke(if (address.isNotEmpty()) 2.dp else 1.dp, borderColor),
    ) {
        // The click target is this inner Box rather than the Card, and it carries the shared
        // interactionSource so its presses feed isPressed. The ripple is tinted primary.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = MaterialTheme.colorScheme.primary),
                    onClick = onClick,
                ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The leading icon is decorative, with a null contentDescription, and turns from
                // onSurfaceVariant to primary once an address is set.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (address.isEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the text column all width left after the leading and trailing
                // icons, so long addresses wrap and then ellipsize at two lines rather than pushing
                // the icon off the card.
                Column(modifier = Modifier.weight(1f)) {
                    // The label row shows the label, followed by a small check badge tinted
                    // SelectedColor only when an address is present.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = label,
                            color = if (address.isEmpty()) {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            } else {
                                MaterialTheme.colorScheme.primary
                            },
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        if (address.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Surface(
                                shape = RoundedCornerShape(4.dp),
                                color = SelectedColor.copy(alpha = 0.1f),
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(2.dp)
                                        .size(12.dp),
                                    tint = SelectedColor,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // Shows the placeholder, faded to 60% alpha, when the address is empty;
                    // otherwise it shows the address in onSurface.
                    Text(
                        text = if (address.isEmpty()) placeholder else address,
                        color = if (address.isEmpty()) {
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        },
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The info row needs isLongClickEnabled and a non-empty address, and then at
                    // least one info string that is not null. AddressCard passes neither string,
                    // so the row never appears when the card is built from there.
                    if (isLongClickEnabled && address.isNotEmpty()) {
                        if (deliveryAreaInfo != null || specialFeeInfo != null) {
                            Spacer(modifier = Modifier.height(4.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Each info item is drawn only if its string is both non-null and
                                // non-empty.
                                if (deliveryAreaInfo != null && deliveryAreaInfo.isNotEmpty()) {
                                    Icon(
                                        imageVector = Icons.Default.LocationOn,
                                        contentDescription = null,
                                        modifier = Modifier.size(14.dp),
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = deliveryAreaInfo,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 12.sp,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                if (specialFeeInfo != null && specialFeeInfo.isNotEmpty()) {
                                    // The 12 dp gap is added only when a delivery item precedes
                                    // the fee item, so a lone fee item starts flush at the row's
                                    // start.
                                    if (deliveryAreaInfo != null && deliveryAreaInfo.isNotEmpty()) {
                                        Spacer(modifier = Modifier.width(12.dp))
                                    }
                                    Icon(
                                        imageVector = Icons.Default.Info,
                                        contentDescription = null,
                                        modifier = Modifier.size(14.dp),
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = specialFeeInfo,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 12.sp,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // With an address and an edit callback, a 36 dp edit button calls onLongClick. A
                // tap on it is handled by the IconButton itself rather than by the card's onClick.
                if (address.isNotEmpty() && onLongClick != null) {
                    IconButton(
                        onClick = { onLongClick() },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                } else {
                    // The fallback status icon is an arrow while the address is empty, or a
                    // SelectedColor check circle once an address exists but no edit callback was
                    // given. Its contentDescription switches on the same condition.
                    Icon(
                        imageVector = if (address.isEmpty()) Icons.Default.KeyboardArrowRight else Icons.Default.CheckCircle,
                        contentDescription = if (address.isEmpty()) "选择" else "已选择",
                        modifier = Modifier.size(20.dp),
                        tint = if (address.isEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else SelectedColor,
                    )
                }
            }
            // Accent bar along the card edge once an address is chosen
            if (address.isNotEmpty()) {
                // Drawn after the Row inside the same Box, so it overlays the Row's bottom 3 dp.
                // Its bottom corner radius matches the Card's 16 dp shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
                        )
                        .align(Alignment.BottomCenter),
                )
            }
        }
    }
}

/** 表单地址卡片：[EnhancedAddressCard] 与其下的联系人一行；onClear 为已选地址的编辑入口。 */
@Composable
fun AddressCard(
    title: String,
    address: String,
    placeholder: String,
    icon: ImageVector,
    onClick: () -> Unit,
    onClear: (() -> Unit)?,
    isLocked: Boolean,
    contactName: String,
    contactPhone: String,
) {
    Column {
        // Positional arguments map onClear to onLongClick, so a non-null onClear shows the edit
        // button once an address exists. isLocked only switches off the info row through
        // isLongClickEnabled; the card body stays clickable even when locked.
        EnhancedAddressCard(title, address, placeholder, icon, onClick, onClear, isLongClickEnabled = !isLocked)
        // The contact line appears if either field has non-whitespace text. trim drops the joining
        // space when one side is empty; for example, name "" and phone "123" gives " 123", which
        // trims to "123".
        if (contactName.isNotBlank() || contactPhone.isNotBlank()) {
            Text(
                "$contactName $contactPhone".trim(),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
            )
        }
    }
}

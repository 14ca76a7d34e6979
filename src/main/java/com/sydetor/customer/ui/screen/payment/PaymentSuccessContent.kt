/*
 * Builds the animated success card: a green gradient header with a ring of spinning dots, a
 * layered check-mark badge, two texts, the payment details from PaymentInfoCard and two action
 * buttons. Each animated value comes in as a State and is read inside this function, not by the
 * caller, so the caller drives the motion. contentAlpha fades the texts, the details card and the
 * buttons together, but not the badge. The two callbacks run only when their buttons are clicked.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

@Composable
internal fun PaymentSuccessContent(
    orderNumber: String,
    paymentMethod: String,
    payTime: String?,
    amount: Double,
    spinnerProgress: State<Float>,
    pulseScale: State<Float>,
    iconScale: State<Float>,
    iconRotation: State<Float>,
    contentAlpha: State<Float>,
    buttonsOffset: State<Float>,
    onViewOrder: () -> Unit,
    onContinue: () -> Unit,
) = Card(Modifier.fillMaxWidth()) {
    // Box stacks its children in order, so the 180dp header is drawn first and the Column lies
    // over it. The Column's 40dp top padding puts the badge inside the gradient area.
    Box(Modifier.fillMaxWidth()) {

        // Gradient header with rotating dots
        Box(
            Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF4CAF50),
                            Color(0xFF81C784),
                            Color(0xFFE8F5E9)
                        )
                    ),
                    RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp,
                        bottomEnd = 60.dp,
                        bottomStart = 60.dp
                    )
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // The canvas fills the header, so the ring is centred on it. spinnerProgress.value is
            // read inside the draw block, so a change in progress redraws the canvas without
            // recomposing the layout.
            Canvas(Modifier.fillMaxSize()) {
                val centerX = size.width / 2
                val centerY = size.height / 2
                // 12 dots on a ring that turns, widens and fades with the progress
                for (i in 0 until 12) {
                    // degrees to radians
                    val angle = (spinnerProgress.value * 360f + i * 30f) * 0.017453292f
                    // The radius grows linearly from 60dp at progress 0 to 80dp at progress 1, and
                    // it is 70dp at progress 0.5.
                    val radius = 60.dp.toPx() + 20.dp.toPx() * spinnerProgress.value
                    val x = cos(angle) * radius + centerX
                    val y = sin(angle) * radius + centerY
                    // Alpha falls from 1 to 0 as progress rises. It is clamped, so a progress
                    // outside 0..1 gives no negative value and none above 1. The 0.6 factor below
                    // caps the dots at 60% opacity, for example 0.5 × 0.6 = 0.3 at progress 0.5.
                    val alpha = (1f - spinnerProgress.value).coerceIn(0f, 1f)
                    drawCircle(
                        color = Color.White.copy(alpha = alpha * 0.6f),
                        radius = 4.dp.toPx(),
                        center = Offset(x, y)
                    )
                }
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 40.dp, bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Success icon
            Box(
                Modifier.size(100.dp),
                contentAlignment = Alignment.Center
            ) {
                // The outer halo is a 100dp white disk at 30% opacity whose size pulses with
                // pulseScale. The scale acts at draw time, so a value above 1 grows the halo past
                // its 100dp box without moving the other layers.
                Box(
                    Modifier
                        .size(100.dp)
                        .scale(pulseScale.value)
                        .alpha(0.3f)
                        .clip(CircleShape)
                        .background(Color.White)
                )
                // In the middle layer, shadow comes before clip so the elevation shadow is drawn
                // outside the circular clip and not cut off by it.
                Box(
                    Modifier
                        .size(85.dp)
                        .shadow(8.dp, CircleShape)
                        .clip(CircleShape)
                        .background(Color.White)
                )
                // The inner disk scales and turns with iconScale and iconRotation. Because rotate
                // wraps the Icon child too, the check mark turns with the disk.
                Box(
                    Modifier
                        .size(70.dp)
                        .scale(iconScale.value)
                        .rotate(iconRotation.value)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(Color(0xFF4CAF50), Color(0xFF66BB6A))
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Filled.CheckCircle, "支付成功", Modifier.size(40.dp), tint = Color.White
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            Text(
                "支付成功", modifier = Modifier.alpha(contentAlpha.value),
                color = Color(0xFF2E7D32), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "感谢您的信任，祝您一路顺风！",
                modifier = Modifier.alpha(contentAlpha.value),
                color = Color(0xFF666666),
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(32.dp))

            // Payment info card
            Card(
                Modifier.fillMaxWidth().alpha(contentAlpha.value),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F5F5))
            ) {
                // The details card gets the raw values. Its own 20dp padding keeps the content
                // away from the grey card edge.
                PaymentInfoCard(
                    orderNumber = orderNumber,
                    paymentMethod = paymentMethod,
                    payTime = payTime,
                    amount = amount
                )
            }

            Spacer(Modifier.height(28.dp))

            // Action buttons
            Column(
                Modifier
                    .fillMaxWidth()
                    .offset(y = buttonsOffset.value.dp)
                    .alpha(contentAlpha.value),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both buttons move with their enclosing column. That column is offset by
                // buttonsOffset dp when it is placed, which does not change its measured size, so
                // the space below the 28dp spacer stays reserved while the buttons slide.
                Button(
                    onClick = onViewOrder,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(26.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50)),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 6.dp,
                        pressedElevation = 2.dp
                    )
                ) {
                    Text("查看订单")
                }
                // The outlined button keeps the default border width but swaps the border's brush
                // for a green horizontal gradient matching the filled button. Clicking it calls
                // onContinue.
                OutlinedButton(
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF4CAF50)),
                    border = ButtonDefaults.outlinedButtonBorder.copy(
                        brush = Brush.horizontalGradient(
                            listOf(Color(0xFF4CAF50), Color(0xFF81C784))
                        )
                    )
                ) {
                    Text("返回")
                }
            }
        }
    }
}

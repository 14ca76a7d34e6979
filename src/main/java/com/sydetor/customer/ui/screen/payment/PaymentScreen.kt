/*
 * Renders the payment page for one order from PaymentViewModel's state. The route JSON is decoded
 * once per value and passed to initialize; after that the screen only reflects the state and
 * forwards the user's choices back to the ViewModel. A lifecycle observer checks a pending payment
 * again on each resume. When the screen leaves composition, the observer is removed and
 * exitPaymentFlow is called on MainActivity. The lower part of the page shows one of three
 * branches in priority order: success, already paid, or the pay buttons. None of them shows while
 * the state is loading or processing.
 */
package com.sydetor.customer.ui.screen.payment

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sydetor.customer.MainActivity
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.ui.payment.PaymentScreenArgsParser
import com.sydetor.customer.ui.screen.shipment.PaymentMethodContent
import com.sydetor.customer.ui.screen.shipment.PaymentOptionContent
import com.sydetor.customer.ui.screen.shipment.ShipmentLambdas
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 统一支付页：订单信息、实付金额、支付方式（支付宝 / 微信支付）、支付状态。
 * [jsonParams] is the PaymentScreenArgs JSON of the route; a paid order goes on through
 * [onOrderPlaced] with the flags PaymentScreenDestination reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentScreen(
    jsonParams: String,
    onNavigateBack: () -> Unit,
    onOrderPlaced: (String, Map<String, Any>?) -> Unit,
    viewModel: PaymentViewModel = hiltViewModel(),
) {
    // Keyed on jsonParams, so decoding runs again only when the route string changes.
    val args = remember(jsonParams) { PaymentScreenArgsParser.decode(jsonParams) }
    val state by viewModel.uiState.collectAsState()
    // Null when the context is not an Activity. startPayment then receives null, and the
    // MainActivity call in onDispose is skipped.
    val activity = LocalContext.current as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Restarts only when args changes by equality, not on every recomposition.
    LaunchedEffect(args) { viewModel.initialize(args) }
    // Back from the payment app resumes the screen: a WeChat payment still open is queried again.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.checkPendingPaymentOnResume()
        }
        // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME at once, so
        // the pending check also runs once when the screen first appears.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Runs when the screen leaves composition or lifecycleOwner changes. Removing the
            // observer stops a disposed screen from still triggering checks.
            lifecycleOwner.lifecycle.removeObserver(observer)
            (activity as? MainActivity)?.exitPaymentFlow()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("订单支付") },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = PaymentStatusContent.backIconButtonContent) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Falls back to orderId while no orderNumber is known.
                    Text("订单号：" + (state.orderNumber ?: state.orderId))
                    state.description?.let { Text(it) }
                    // Each detail line appears only when its field is non-null.
                    state.orderDetails?.let { details ->
                        details.cargoName?.let { Text("货物：$it") }
                        details.pickupAddress?.let { Text("发货：$it") }
                        details.deliveryAddress?.let { Text("收货：$it") }
                    }
                }
            }
            ShipmentLambdas.paymentMethodHeaderLambda()
            // PaymentMethodContent keys the methods "alipay" and "wechat".
            val method = if (state.selectedPaymentMethod == PaymentMethod.WECHAT) "wechat" else "alipay"
            // onSelect maps any key other than "wechat" to ALIPAY, and method maps any state other
            // than WECHAT to "alipay", so the two mappings agree for both methods.
            PaymentMethodContent(
                amount = state.amount,
                selected = method,
                onSelect = { viewModel.selectPaymentMethod(if (it == "wechat") PaymentMethod.WECHAT else PaymentMethod.ALIPAY) },
            )

            // The status line is skipped when it equals the error text, so the same message is not
            // shown twice.
            state.statusMessage?.takeIf { it != state.errorMessage }?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            when {
                // Success takes priority over the already-paid branch and the pay buttons.
                state.paymentSuccess -> {
                    // remember has no key, so the time is the moment this branch first composed.
                    // It stays fixed across recompositions.
                    val payTime = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date()) }
                    // Constant states passed as the animation inputs: the scale, progress and
                    // alpha inputs get 1f, rotation and offset get 0f, and nothing on this screen
                    // changes them.
                    val shown = remember { mutableFloatStateOf(1f) }
                    val still = remember { mutableFloatStateOf(0f) }
                    // onViewOrder passes two flags. from_order_creation is true only when
                    // args.source is "create_order", and driver_assigned is false when the state
                    // has no value.
                    PaymentSuccessContent(
                        orderNumber = state.orderNumber ?: state.orderId,
                        paymentMethod = state.selectedPaymentMethod.displayName,
                        payTime = payTime,
                        amount = state.amount,
                        spinnerProgress = shown,
                        pulseScale = shown,
                        iconScale = shown,
                        iconRotation = still,
                        contentAlpha = shown,
                        buttonsOffset = still,
                        onViewOrder = {
                            onOrderPlaced(
                                state.orderId,
                                mapOf(
                                    "from_order_creation" to (args.source == "create_order"),
                                    "driver_assigned" to (state.driverAssigned ?: false),
                                ),
                            )
                        },
                        onContinue = onNavigateBack,
                    )
                }
                // An order already found paid offers only its detail page, reached with a null
                // flag map, or going back.
                state.isAlreadyPaid -> {
                    Button(onClick = { onOrderPlaced(state.orderId, null) }, modifier = Modifier.fillMaxWidth(), content = OrderDetailActionContent.viewOrderDetailButtonContent)
                    OutlinedButton(onClick = onNavigateBack, modifier = Modifier.fillMaxWidth(), content = PaymentConfirmContent.confirmBackButtonContent)
                }
                // 取消 goes back; 确认支付 pays with the chosen method (shown once the order is seen unpaid, hidden while paying)
                !state.isLoading && !state.isProcessing -> PaymentOptionContent(onNavigateBack, { viewModel.startPayment(activity) }, method)()
            }
        }
    }
}

/** A detail row of PaymentInfoCard: its icon, label and value. */
@Composable
internal fun paymentSuccessDetailRow(icon: ImageVector, label: String, value: String) =
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(20.dp), tint = Color(0xFF4CAF50))
        Spacer(Modifier.width(8.dp))
        // The label takes the remaining width through weight 1f, which pushes the value to the
        // row's right end.
        Text(label, Modifier.weight(1f), color = Color(0xFF666666))
        Text(value, fontWeight = FontWeight.Medium)
    }

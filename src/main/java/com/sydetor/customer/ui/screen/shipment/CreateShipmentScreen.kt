package com.sydetor.customer.ui.screen.shipment

import android.content.IntentFilter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.theme.AppColors
import com.sydetor.customer.MainActivity
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.component.BookingTimeCard
import com.sydetor.customer.ui.component.DateTimePicker
import com.sydetor.customer.ui.component.PricingErrorDialog
import com.sydetor.customer.ui.screen.address.AddressEndpoint
import com.sydetor.customer.ui.screen.address.RouteEndpoint
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * 发布货运订单：收发货地址、货物、运输方式、用车时间、付款方、估价明细与提交。
 * 表单状态与事件都在 [CreateShipmentViewModel]；地址从地址输入页经 savedStateHandle 带回。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateShipmentScreen(
    viewModel: CreateShipmentViewModel,
    navController: NavHostController,
    onAuthNavigateBack: () -> Unit,
    onAuthNavigateToHome: () -> Unit,
    onNavigateToPayment: (String) -> Unit,
    onNavigateToAddressSelection: (RouteEndpoint, AddressWithContact?) -> Unit,
    onNavigateToAddressInput: (AddressEndpoint) -> Unit,
    onOrderSuccess: (String) -> Unit,
    onNavigateToOrderDetail: (String) -> Unit,
) {
    val formState = viewModel.formState.collectAsStateWithLifecycle()
    val form = formState.value
    val correction by viewModel.coordCorrectionPrompt.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val entry = navController.currentBackStackEntryAsState()
    // 到付：收货人到付 / 我到付（空为寄件人预付）；提交前经 PayerOptionsContent 确认
    val payType = rememberSaveable { mutableStateOf(if (form.paymentMode == "POSTPAID") (if (form.paymentPayer == "RECEIVER") "RECEIVER_PAY" else "SHIPPER_PAY") else "") }
    val showPostpaid = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // 地址输入页返回时带回的地址
    LaunchedEffect(entry.value) { addressResultHandler(entry, viewModel) }
    // 预付订单创建成功后进入支付页
    LaunchedEffect(viewModel) { PaymentLaunchObserver(viewModel, context as? MainActivity, onNavigateToPayment).invoke() }
    // 到付订单提交结束（地址已存入地址簿、暂存的表单已清除）后进入订单跟踪
    val submitting = viewModel.state.collectAsStateWithLifecycle().value is ShipmentUiState.Loading
    LaunchedEffect(form.createdOrderId, submitting) {
        form.createdOrderId?.takeIf { form.paymentMode == "POSTPAID" && !submitting }?.let(onOrderSuccess)
    }
    // 订单状态广播（司机匹配进度）
    DisposableEffect(viewModel) {
        val receiver = OrderStatusReceiver(viewModel)
        ContextCompat.registerReceiver(context, receiver, IntentFilter("com.sydetor.customer.ORDER_STATUS_UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED)
        ReceiverDisposable(context, receiver)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ShipmentLambdas.publishTitleLambda,
                navigationIcon = { IconButton(onClick = onAuthNavigateBack, content = ShipmentLambdas.backButtonLambda) },
            )
        },
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // 付款方：不选为寄件人预付
                ReceiverPayCard(payType)
                ShipperPayCard(payType)
                form.addressError?.let { ErrorText(it) }
                form.orderCreationError?.let { ErrorText(it) }
                Button(
                    onClick = { if (payType.value.isEmpty()) submitWithPayer(viewModel, "") else showPostpaid.value = true },
                    enabled = !form.isCreatingOrder,
                    modifier = Modifier.fillMaxWidth(),
                ) { CallCarButtonContent(formState) }
            }
        },
    ) { padding ->
        // 估价按钮在列表之上，二者同在顶栏之下
        Column(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            ShipmentScaffoldContent(viewModel, listState, form.isCalculatingPrice, formState, onNavigateToAddressInput, false)(
                PaddingValues(bottom = padding.calculateBottomPadding())
            )
        }
    }

    PricingErrorDialog(
        visible = form.priceCalculationError != null,
        errorMessage = form.priceCalculationError ?: "",
        errorCode = form.priceCalculationErrorCode,
        onDismiss = viewModel::clearPriceCalculationError,
        onRetry = { viewModel.clearPriceCalculationError(); viewModel.calculatePriceEstimateManually() },
    )

    if (showPostpaid.value) {
        AlertDialog(
            onDismissRequest = { showPostpaid.value = false },
            text = { PayerOptionsContent(form.estimatedPrice, payType) },
            confirmButton = {
                PayerChoiceContent(
                    payType,
                    onCancel = { payType.value = ""; showPostpaid.value = false },
                    onReceiverPay = { showPostpaid.value = false; submitWithPayer(viewModel, "RECEIVER_PAY") },
                    onShipperPay = { showPostpaid.value = false; submitWithPayer(viewModel, "SHIPPER_PAY") },
                )
            },
        )
    }

    correction?.let { prompt ->
        AlertDialog(
            onDismissRequest = viewModel::dismissCoordCorrection,
            title = { Text("地址坐标校正") },
            text = { Text("${prompt.address} 的坐标与地图解析结果相差 ${prompt.deltaMeters} 米，是否使用解析坐标？") },
            confirmButton = { TextButton(onClick = viewModel::acceptCoordCorrection) { Text("确认") } },
            dismissButton = { TextButton(onClick = viewModel::dismissCoordCorrection) { Text("取消") } },
        )
    }
}

/** 运输方式选项：名称、说明与价格，选中时加粗描边。 */
@Composable
internal fun priceOptionCard(title: String, description: String, price: String, selected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppColors.primary else AppColors.border),
    ) {
        Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(description, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Text(price, color = AppColors.primary, fontWeight = FontWeight.Bold)
        }
    }
}

/** 表单分区卡片：标题行可收起（[ExpandableCard]），默认展开；isEnabled 为 false 时不能收起。 */
@Composable
internal fun ShipmentCard(
    title: String,
    subtitle: String = "",
    icon: ImageVector,
    isCompleted: Boolean = false,
    isEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    var expanded by rememberSaveable { mutableStateOf(true) }
    Card(modifier = Modifier.fillMaxWidth()) {
        ExpandableCard(title, icon, expanded, isCompleted, { if (isEnabled) expanded = !expanded }) {
            Column(Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (subtitle.isNotEmpty()) Text(subtitle, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                content()
            }
        }
    }
}

internal fun <T> shipmentStateOf(state: State<T>): T = state.value

/** 用车时间：立即下单或预约提货。 */
@Composable
internal fun ScheduleOptionItem(model: CreateShipmentViewModel, state: ShipmentFormState) {
    ShipmentCard(title = "用车时间", icon = Icons.Filled.Schedule, isCompleted = state.orderType == "IMMEDIATE" || state.scheduledPickupTime != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("IMMEDIATE" to "立即下单", "SCHEDULED" to "预约提货").forEach { (value, label) ->
                FilterChip(selected = state.orderType == value, onClick = { model.onOrderTypeChanged(value) }, label = { Text(label) })
            }
        }
        if (state.orderType != "IMMEDIATE") {
            Box(Modifier.clickable { model.onOrderTypeChanged("SCHEDULED") }) {
                BookingTimeCard(state.scheduledPickupTime?.let(::localTimeText) ?: "点击选择")
            }
        }
    }
    // 预约提货时取一个时间：时间段取起点，准时取所选时间
    if (state.showScheduleTimePicker) {
        TimePickerDialog(onDismiss = { model.onScheduledPickupTimeChanged(state.scheduledPickupTime) }) { start, end ->
            model.onScheduledPickupTimeChanged(start ?: end)
        }
    }
}

/** 时间选择弹窗：[DateTimePicker] 确定时交回起止时间（ISO 时刻，准时模式只有结束时间）。 */
@Composable
internal fun TimePickerDialog(onDismiss: () -> Unit, onResult: (String?, String?) -> Unit) {
    val haptic = LocalHapticFeedback.current
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            DateTimePicker(onResult = onResult, onConfirm = onDismiss, focusManager = haptic)
        }
    }
}

/** ISO 时刻按本机时区显示为“12月17日 10:00”。 */
internal fun localTimeText(iso: String): String =
    runCatching { Instant.parse(iso).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("M月d日 HH:mm")) }.getOrDefault(iso)

/** 货物信息：名称、重量、体积、数量与备注。 */
@Composable
internal fun ServiceTypeSectionItem(isAlipay: Boolean, model: CreateShipmentViewModel, state: State<ShipmentFormState>) {
    val form = state.value
    ShipmentCard(title = "货物信息", icon = Icons.Filled.Inventory, isCompleted = form.cargoName.isNotBlank() && form.cargoWeightKg.isNotBlank()) {
        CargoField(form.cargoName, model::onCargoNameChanged, ShipmentLambdas.goodsNameLabelLambda, ShipmentLambdas.goodsHintLambda, ShipmentLambdas.goodsNameIconLambda)
        CargoField(form.cargoWeightKg, model::onCargoWeightChanged, ShipmentLambdas.weightLabelLambda, ShipmentLambdas.zeroPlaceholderLambda, ShipmentLambdas.weightIconLambda, KeyboardType.Decimal)
        CargoField(form.cargoVolumeM3, model::onCargoVolumeChanged, ShipmentLambdas.volumeLabelLambda, ShipmentLambdas.volumeHintLambda, ShipmentLambdas.volumeIconLambda, KeyboardType.Decimal)
        CargoField(form.cargoQuantity, model::onCargoQuantityChanged, ShipmentLambdas.quantityLabelLambda, ShipmentLambdas.quantityPlaceholderLambda, ShipmentLambdas.quantityIconLambda, KeyboardType.Number)
        CargoField(form.cargoRemarks, model::onCargoRemarksChanged, ShipmentLambdas.remarkLabelLambda, ShipmentLambdas.specialRequirementLabelLambda, ShipmentLambdas.remarkIconLambda)
    }
}

@Composable
private fun CargoField(
    value: String,
    onChange: (String) -> Unit,
    label: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    keyboard: KeyboardType = KeyboardType.Text,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = label,
        placeholder = placeholder,
        leadingIcon = icon,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        modifier = Modifier.fillMaxWidth(),
    )
}

internal fun getPostpaidSelection(payer: MutableState<String>): String = payer.value

internal fun setPostpaidSelection(payer: MutableState<String>, value: String) {
    payer.value = value
}

/** 付款模式与付款方随订单提交：RECEIVER_PAY / SHIPPER_PAY 为到付，空为寄件人预付。 */
private fun submitWithPayer(viewModel: CreateShipmentViewModel, payType: String) {
    viewModel.onPaymentModeChanged(if (payType.isEmpty()) "PREPAID" else "POSTPAID")
    viewModel.onPaymentPayerChanged(if (payType == "RECEIVER_PAY") "RECEIVER" else "SHIPPER")
    viewModel.createShipment()
}

@Composable
private fun ErrorText(message: String) = Text(message, color = AppColors.error)

/** 服务端计价结果：距离、计费重量与起步、续途费用，末行为应付总价。 */
@Composable
internal fun FeeSummary(
    estimatedPrice: Double,
    distanceKm: Double?,
    durationMin: Int?,
    billingWeightKg: Double?,
    basePriceYuan: Double?,
    baseKm: Double?,
    continuedPriceKm: Double?,
    continuedKm: Double?,
    continuedYuan: Double?,
    serviceName: String,
    isCalculating: Boolean,
) {
    fun yuan(v: Double?) = "¥" + String.format("%.2f", v ?: 0.0)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (isCalculating) Text("正在计算价格…")
        val rows = buildList {
            add("预估距离" to "${distanceKm ?: 0.0} 公里")
            durationMin?.let { add("预估时长" to "$it 分钟") }
            add("计费重量" to "${billingWeightKg ?: 0.0} kg")
            add("起步价（${baseKm ?: 0.0}公里内）" to yuan(basePriceYuan))
            add("续途价（${continuedKm ?: 0.0}公里 × ${continuedPriceKm ?: 0.0}元/公里）" to yuan(continuedYuan))
        }
        rows.forEach { (name, value) ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(name, color = AppColors.textSecondary)
                Text(value)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("预估总价", fontWeight = FontWeight.Bold)
            Text(yuan(estimatedPrice), color = AppColors.primary, fontWeight = FontWeight.Bold)
        }
    }
}

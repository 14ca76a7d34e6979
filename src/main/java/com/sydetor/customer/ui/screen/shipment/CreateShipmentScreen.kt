package com.sydetor.customer.ui.screen.shipment

import android.content.IntentFilter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.theme.AppColors
import com.sydetor.customer.MainActivity
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.AddressEndpoint
import com.sydetor.customer.ui.screen.address.RouteEndpoint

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

    // 地址输入页返回时带回的地址
    LaunchedEffect(entry.value) { addressResultHandler(entry, viewModel) }
    // 预付订单创建成功后进入支付页
    LaunchedEffect(viewModel) { PaymentLaunchObserver(viewModel, context as? MainActivity, onNavigateToPayment).invoke() }
    // 到付订单创建成功后进入订单跟踪
    LaunchedEffect(form.createdOrderId) {
        form.createdOrderId?.takeIf { form.paymentMode == "POSTPAID" }?.let(onOrderSuccess)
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
                title = { Text("发布货运订单") },
                navigationIcon = { IconButton(onClick = onAuthNavigateBack) { Icon(Icons.Filled.ArrowBack, "返回") } },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Section("地址信息") {
                AddressRow("发货地址", form.originAddressDisplay, "点击选择发货地址", form.originContactName, form.originContactPhone) {
                    onNavigateToAddressInput(AddressEndpoint.ORIGIN)
                }
                TextButton(onClick = viewModel::swapAddresses) { Text("互换地址") }
                AddressRow("收货地址", form.destinationAddressDisplay, "点击选择收货地址", form.destinationContactName, form.destinationContactPhone) {
                    onNavigateToAddressInput(AddressEndpoint.DESTINATION)
                }
                form.addressError?.let { ErrorText(it) }
            }

            Section("货物信息") {
                Field("货物名称", form.cargoName, viewModel::onCargoNameChanged, "如：文件、服装、电器等")
                Field("重量 (kg)", form.cargoWeightKg, viewModel::onCargoWeightChanged, keyboard = KeyboardType.Decimal)
                Field("体积 (立方米)", form.cargoVolumeM3, viewModel::onCargoVolumeChanged, "可选，如 0.5", KeyboardType.Decimal)
                Field("数量", form.cargoQuantity, viewModel::onCargoQuantityChanged, keyboard = KeyboardType.Number)
                Field("备注", form.cargoRemarks, viewModel::onCargoRemarksChanged, "特殊要求（可选）")
            }

            Section("运输方式") {
                ShippingMethodSelector(formState, viewModel, pricingFlagLtl = false, pricingFlagFtl = false)
            }

            Section("用车时间") {
                Choices(listOf("IMMEDIATE" to "立即下单", "SCHEDULED" to "预约提货"), form.orderType, viewModel::onOrderTypeChanged)
                if (form.orderType != "IMMEDIATE") {
                    Field("预约提货时间", form.scheduledPickupTime ?: "", viewModel::onScheduledPickupTimeChanged, "yyyy-MM-dd HH:mm")
                }
            }

            Section("付款方") {
                Column { ReceiverPayCard(payType); ShipperPayCard(payType) }
            }

            Section("费用明细") {
                when {
                    form.isCalculatingPrice -> Text("正在计算价格…")
                    form.estimatedPrice != null -> PriceBreakdown(form)
                    else -> Text("选择收发货地址并填写重量后自动估价", color = AppColors.textSecondary)
                }
                form.priceCalculationError?.let { ErrorText(it) }
                TextButton(onClick = viewModel::calculatePriceEstimateManually) { Text("估算价格") }
            }

            form.orderCreationError?.let { ErrorText(it) }
            Button(
                onClick = { if (payType.value.isEmpty()) submitWithPayer(viewModel, "") else showPostpaid.value = true },
                enabled = !form.isCreatingOrder,
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (form.isCreatingOrder) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("支付并叫车", fontWeight = FontWeight.Medium)
                }
            }
        }
    }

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

@Composable
private fun Section(title: String, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

@Composable
private fun AddressRow(title: String, address: String, placeholder: String, name: String, phone: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp)) {
        Text(title, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        Text(address.ifEmpty { placeholder }, color = if (address.isEmpty()) AppColors.textHint else AppColors.textPrimary)
        if (name.isNotBlank() || phone.isNotBlank()) Text("$name $phone".trim(), color = AppColors.textSecondary)
    }
}

@Composable
private fun Field(label: String, value: String, onChange: (String) -> Unit, hint: String? = null, keyboard: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        placeholder = hint?.let { { Text(it) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun Choices(options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(selected = selected == value, onClick = { onSelect(value) }, label = { Text(label) })
        }
    }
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

/** 服务端计价结果：距离、计费重量与各项费用，末行为应付总价。 */
@Composable
private fun PriceBreakdown(form: ShipmentFormState) {
    fun yuan(v: Double?) = "¥" + String.format("%.2f", v ?: 0.0)
    val rows = buildList {
        add("预估距离" to "${form.totalDistanceKm ?: 0.0} 公里")
        form.estimatedDurationMin?.let { add("预估时长" to "$it 分钟") }
        add("计费重量" to "${form.billingWeightKg ?: 0.0} kg")
        add("起步价（${form.baseKm ?: 0.0}公里内）" to yuan(form.basePriceYuan))
        add("续途价（${form.continuedDistanceKm ?: 0.0}公里 × ${form.continuedPricePerKm ?: 0.0}元/公里）" to yuan(form.continuedPriceYuan))
        if ((form.weightFeeYuan ?: 0.0) > 0) add("计重费" to yuan(form.weightFeeYuan))
        if ((form.tonKmFeeYuan ?: 0.0) > 0) add("吨公里费" to yuan(form.tonKmFeeYuan))
        form.priceBreakdown?.minChargeAdjust?.takeIf { it > 0 }?.let { add("最低收费补差" to yuan(it)) }
        form.priceEstimateV2?.additionalFeeItems?.forEach { add(it.name to yuan(it.amount)) }
    }
    rows.forEach { (name, value) ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(name, color = AppColors.textSecondary)
            Text(value)
        }
    }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("预估总价", fontWeight = FontWeight.Bold)
        Text(yuan(form.estimatedPrice), color = AppColors.primary, fontWeight = FontWeight.Bold)
    }
    form.priceEstimateV2?.remarks?.let { Text(it, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall) }
}

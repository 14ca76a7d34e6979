/*
 * Holds the shipment order form and moves it through address selection, cargo and service input,
 * price estimation and order submission. Most input handlers copy a new ShipmentFormState into
 * _formState, then save the form backup and call calculatePriceIfPossible, which debounces and
 * skips repeated inputs by comparing a key string. Address selections may geocode the address
 * text, fill in invalid coordinates, and raise a single coordinate-correction prompt when two
 * points lie more than 1000 m apart. createShipment validates the form, runs only one
 * SubmitOrderCoroutine at a time, and emits a payment launch event for PREPAID orders; payment
 * outcomes then reset the pending payment fields. The backup written by saveFormData is restored
 * at construction and cleared by finalizeOrderIntent.
 */
package com.sydetor.customer.ui.screen.shipment

import address.geocode.AddressService
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.api.UserService
import app.data.SavedFormData
import app.imagecompress.BaiduAddressParser
import app.imagecompress.DistanceUtils.distanceMeters
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.AddressWithCoordinates
import com.sydetor.customer.data.remote.dto.AdditionalFeeItemDto
import com.sydetor.customer.data.remote.dto.DiscountDetailItemDto
import com.sydetor.customer.data.remote.dto.OrderPriceDetailSnapshotDto
import com.sydetor.customer.data.remote.dto.PriceBreakdownV2Dto
import com.sydetor.customer.domain.model.OrderPriceDetailSnapshot
import com.sydetor.customer.domain.model.PriceCalculationV2Request
import com.sydetor.customer.domain.model.PriceCalculationV2Response
import com.sydetor.customer.domain.model.PriceCargoItem
import com.sydetor.customer.domain.model.shipment.OrderIntentStatus
import com.sydetor.customer.domain.usecase.CalculatePriceV2UseCase
import com.sydetor.customer.domain.usecase.shipment.CreateOrderIntentUseCase
import com.sydetor.customer.domain.usecase.shipment.CreateShipmentUseCase
import com.sydetor.customer.domain.usecase.shipment.GetOrderIntentStatusUseCase
import com.sydetor.customer.payment.PaymentManager
import com.sydetor.customer.service.UserLocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tts.TtsManager

/**
 * 下单页：地址、货物、运输方式、价格估算与提交订单。状态全部在 formState（ShipmentFormState）里，
 * 价格估算（PriceEstimateCoroutine）、提交（SubmitOrderCoroutine）等步骤写在同包的各文件中。
 */
@HiltViewModel
class CreateShipmentViewModel @Inject constructor(
    internal val createShipmentUseCase: CreateShipmentUseCase,
    internal val createOrderIntentUseCase: CreateOrderIntentUseCase,
    internal val getOrderIntentStatusUseCase: GetOrderIntentStatusUseCase,
    internal val calculatePriceV2UseCase: CalculatePriceV2UseCase,
    internal val userRepository: UserService,
    internal val addressRepository: app.api.AddressService,
    internal val addressSearchService: AddressService,
    internal val tokenManager: TokenManager,
    internal val userLocationManager: UserLocationManager,
    internal val formDataManager: FormDataManager,
    internal val ttsManager: TtsManager,
    internal val paymentManager: PaymentManager
) : BaseViewModel() {

    /**
     * Single mutable source of the form. All changes go through update with copy, so concurrent
     * coroutines each apply their change to the latest value instead of overwriting it with a
     * stale copy.
     */
    internal val _formState = MutableStateFlow(ShipmentFormState())
    /**
     * Read-only view for the UI.
     */
    val formState: StateFlow<ShipmentFormState> = _formState.asStateFlow()

    // 提交流程的整体状态（提交超时监控读它）
    internal val _state = MutableStateFlow<ShipmentUiState>(ShipmentUiState.Idle)
    /**
     * Read-only view of the submission state. createShipment sets it to Loading and returns it to
     * Idle if SubmitOrderCoroutine leaves it at Loading.
     */
    val state: StateFlow<ShipmentUiState> = _state.asStateFlow()

    // 坐标偏差超过 1000 米时请用户确认的提示
    private val _coordCorrectionPrompt = MutableStateFlow<CoordCorrectionPrompt?>(null)
    /**
     * Holds at most one prompt. promptCoordCorrection replaces any earlier prompt, and both
     * accepting and dismissing set it back to null.
     */
    val coordCorrectionPrompt: StateFlow<CoordCorrectionPrompt?> = _coordCorrectionPrompt.asStateFlow()

    // 预付订单创建成功后跳转统一支付页的事件
    private val _paymentLaunchEvents = MutableSharedFlow<PaymentLaunchData>(extraBufferCapacity = 1)
    /**
     * There is no replay, so an event emitted while nothing collects is dropped. The one-slot
     * buffer lets one event wait instead of suspending emit.
     */
    internal val paymentLaunchEvents: SharedFlow<PaymentLaunchData> = _paymentLaunchEvents.asSharedFlow()

    // 上一次自动计价使用的参数，避免相同输入重复请求
    internal var lastPriceCalculationParams: String? = null
    /**
     * Pending debounced auto-estimate. calculatePriceIfPossible and calculatePriceEstimateManually
     * cancel it before starting a new run.
     */
    private var autoCalcJob: Job? = null
    /**
     * Running immediate estimate. A new calculatePriceEstimate cancels it, so only the latest
     * request keeps running.
     */
    private var priceJob: Job? = null
    /**
     * Submission in flight. createShipment returns early while it is active, so repeated taps
     * cannot start a second submission.
     */
    private var submitJob: Job? = null

    /**
     * Both steps launch coroutines on viewModelScope. The restore step ends with
     * calculatePriceIfPossible, so a restored complete form is priced without any user input.
     */
    init {
        checkLoginStatus()
        restoreFormData()
    }

    private fun checkLoginStatus() {
        viewModelScope.launch {
            // Any exception while reading the token counts as logged out. loginRequired then
            // becomes true instead of the error escaping the coroutine.
            val loggedIn = try {
                !tokenManager.getValidToken().isNullOrEmpty()
            } catch (e: Exception) {
                false
            }
            _formState.update { it.copy(isUserLoggedIn = loggedIn, loginRequired = !loggedIn) }
        }
    }

    // ==================== 地址 ====================

    fun onOriginAddressWithContactSelected(contact: AddressWithContact) {
        viewModelScope.launch { ResolveContactAddress2(contact, this@CreateShipmentViewModel)() }
    }

    fun onDestinationAddressWithContactSelected(contact: AddressWithContact) {
        // Geocodes the address, fills in coordinates and may raise a correction prompt (see
        // resolveContactAddress).
        viewModelScope.launch { resolveContactAddress(contact) }
    }

    fun onOriginAddressWithCoordinatesSelected(result: AddressWithCoordinates) {
        // State is updated synchronously first, so the launched saveFormData and
        // calculatePriceIfPossible read the new coordinates. Clearing suggestions closes the list.
        _formState.update {
            it.copy(
                originAddressDisplay = result.address,
                originLat = result.latitude,
                originLng = result.longitude,
                originSearchQuery = result.address,
                originSuggestions = emptyList()
            )
        }
        // Saving and pricing run before ResolveCoordinatesAddress, so the backup and the estimate
        // use the coordinates exactly as picked.
        viewModelScope.launch {
            saveFormData()
            calculatePriceIfPossible()
            ResolveCoordinatesAddress(result, this@CreateShipmentViewModel)()
        }
    }

    fun onDestinationAddressWithCoordinatesSelected(result: AddressWithCoordinates) {
        _formState.update {
            it.copy(
                destinationAddressDisplay = result.address,
                destinationLat = result.latitude,
                destinationLng = result.longitude,
                destinationSearchQuery = result.address,
                destinationSuggestions = emptyList()
            )
        }
        viewModelScope.launch {
            saveFormData()
            calculatePriceIfPossible()
            // Runs after saving and pricing. It compares the picked point with a geocode of its
            // full address, and a prompt appears only if the gap exceeds 1000 m.
            checkCoordinateCorrection(result)
        }
    }

    /** 互换发货地与收货地（含联系人与坐标） */
    fun swapAddresses() {
        // Swaps contact, display text, simplified text and coordinates pairwise in a single
        // update, so no observer sees a half-swapped form.
        _formState.update {
            it.copy(
                originAddress = it.destinationAddress,
                originAddressDisplay = it.destinationAddressDisplay,
                originAddressSimplified = it.destinationAddressSimplified,
                originLat = it.destinationLat,
                originLng = it.destinationLng,
                originContactName = it.destinationContactName,
                originContactPhone = it.destinationContactPhone,
                destinationAddress = it.originAddress,
                destinationAddressDisplay = it.originAddressDisplay,
                destinationAddressSimplified = it.originAddressSimplified,
                destinationLat = it.originLat,
                destinationLng = it.originLng,
                destinationContactName = it.originContactName,
                destinationContactPhone = it.originContactPhone
            )
        }
        // The swap changes the origin and destination parts of the price key, so a new estimate is
        // scheduled after saving.
        viewModelScope.launch {
            saveFormData()
            calculatePriceIfPossible()
        }
    }

    internal fun promptCoordCorrection(
        source: String,
        address: String,
        dbLat: Double,
        dbLng: Double,
        baiduLat: Double,
        baiduLng: Double,
        diffMeters: Int
    ) {
        // Only logs and publishes the prompt. The form coordinates stay unchanged until
        // acceptCoordCorrection runs.
        Log.w("CreateShipmentVM", "$source 坐标偏差 ${diffMeters}m: $address")
        _coordCorrectionPrompt.value =
            CoordCorrectionPrompt(source, address, dbLat, dbLng, baiduLat, baiduLng, diffMeters)
    }

    /** 采用建议坐标 */
    fun acceptCoordCorrection() {
        // Does nothing when no prompt is pending, for example on a second tap after the first call
        // already cleared it.
        val prompt = _coordCorrectionPrompt.value ?: return
        _coordCorrectionPrompt.value = null
        _formState.update {
            // Any role other than "origin" updates the destination pair.
            if (prompt.role == "origin") {
                it.copy(originLat = prompt.suggestedLat, originLng = prompt.suggestedLng)
            } else {
                it.copy(destinationLat = prompt.suggestedLat, destinationLng = prompt.suggestedLng)
            }
        }
        // The new coordinates change the price key, so an estimate is rescheduled after saving.
        viewModelScope.launch {
            saveFormData()
            calculatePriceIfPossible()
        }
    }

    /** 保持原坐标 */
    fun dismissCoordCorrection() {
        // Keeps the form coordinates as they are.
        _coordCorrectionPrompt.value = null
    }

    /**
     * (0.0, 0.0) means "not set". saveFormData writes exactly this pair for missing coordinates.
     */
    internal fun isUnsetCoordinate(lat: Double, lng: Double): Boolean = lat == 0.0 && lng == 0.0

    internal fun isValidCoordinatePair(lat: Double?, lng: Double?): Boolean {
        // Checks run in order: null and NaN fail first, then the unset pair, then inclusive
        // ranges. So 90.0 or -180.0 pass, but 90.0001 fails.
        if (lat == null || lng == null || lat.isNaN() || lng.isNaN()) return false
        if (isUnsetCoordinate(lat, lng)) return false
        return lat in -90.0..90.0 && lng in -180.0..180.0
    }

    /**
     * 地址簿坐标有效时保留；无效时采用百度解析出的坐标（若有效）
     */
    internal fun resolveCoordinateFromAddress(
        label: String,
        addressText: String,
        lat: Double,
        lng: Double,
        parsedLat: Double?,
        parsedLng: Double?
    ): Pair<Double, Double> {
        // Example: stored (0.0, 0.0) with parsed (31.2, 121.5) returns the parsed pair. Stored
        // (31.2, 121.5) is returned as is, whatever was parsed.
        if (isValidCoordinatePair(lat, lng)) return Pair(lat, lng)
        if (parsedLat != null && parsedLng != null && isValidCoordinatePair(parsedLat, parsedLng)) {
            Log.d("CreateShipmentVM", "$label 坐标无效，使用解析坐标补全: $addressText")
            return Pair(parsedLat, parsedLng)
        }
        // When both pairs are invalid, the stored pair is returned unchanged. Callers must
        // therefore check validity again, as resolveContactAddress and resolveOriginCoordinates
        // do.
        return Pair(lat, lng)
    }

    // ==================== 货物与服务 ====================

    fun onCargoNameChanged(value: String) = updateAndRecalculate { it.copy(cargoName = value) }

    /**
     * Cargo values are kept as raw text and parsed only when pricing or submitting. Text that does
     * not parse stays in the form and simply blocks auto-pricing.
     */
    fun onCargoWeightChanged(value: String) = updateAndRecalculate { it.copy(cargoWeightKg = value) }

    fun onCargoVolumeChanged(value: String) = updateAndRecalculate { it.copy(cargoVolumeM3 = value) }

    fun onCargoQuantityChanged(value: String) = updateAndRecalculate { it.copy(cargoQuantity = value) }

    fun onCargoMaxLengthChanged(value: String) = updateAndRecalculate { it.copy(cargoMaxLengthM = value) }

    fun onCargoMaxWidthChanged(value: String) = updateAndRecalculate { it.copy(cargoMaxWidthM = value) }

    fun onCargoMaxHeightChanged(value: String) = updateAndRecalculate { it.copy(cargoMaxHeightM = value) }

    fun onCargoRemarksChanged(value: String) = updateAndRecalculate { it.copy(cargoRemarks = value) }

    /**
     * serviceType is part of the price key and also the key in priceSnapshots, so switching it
     * triggers a new estimate that is stored under the new type.
     */
    fun onServiceTypeChanged(serviceType: String) = updateAndRecalculate { it.copy(serviceType = serviceType) }

    fun onVehicleTypeChanged(vehicleType: String) = updateAndRecalculate { it.copy(vehicleType = vehicleType) }

    /**
     * This flag is not in the price key, nor are name, dimensions, remarks and payment fields.
     * calculatePriceIfPossible therefore returns early if the key still equals
     * lastPriceCalculationParams.
     */
    fun onNeedCarryingChanged(value: Boolean) = updateAndRecalculate { it.copy(needCarrying = value) }

    fun onNeedReturnReceiptChanged(value: Boolean) = updateAndRecalculate { it.copy(needReturnReceipt = value) }

    fun onPaymentModeChanged(paymentMode: String) = updateAndRecalculate { it.copy(paymentMode = paymentMode) }

    fun onPaymentPayerChanged(payer: String) = updateAndRecalculate { it.copy(paymentPayer = payer) }

    /** IMMEDIATE 立即下单 / SCHEDULED 预约提货 */
    fun onOrderTypeChanged(orderType: String) {
        // IMMEDIATE clears the pickup time and hides the picker. Any other value keeps an earlier
        // time and opens the picker. Unlike the cargo handlers, this neither saves the backup nor
        // reprices.
        _formState.update {
            it.copy(
                orderType = orderType,
                scheduledPickupTime = if (orderType == "IMMEDIATE") null else it.scheduledPickupTime,
                showScheduleTimePicker = orderType != "IMMEDIATE"
            )
        }
    }

    fun onScheduledPickupTimeChanged(time: String?) {
        // Writes the same value to both scheduledPickupTime and appointmentTime, then closes the
        // picker.
        _formState.update { it.copy(scheduledPickupTime = time, appointmentTime = time, showScheduleTimePicker = false) }
    }

    fun onScheduledDeliveryStartTimeChanged(time: String?) {
        _formState.update { it.copy(scheduledDeliveryStartTime = time) }
    }

    fun onScheduledDeliveryEndTimeChanged(time: String?) {
        _formState.update { it.copy(scheduledDeliveryEndTime = time) }
    }

    fun setScheduledDeliveryTimeWindow(start: String?, end: String?) {
        // Sets both ends in one update and closes the picker.
        _formState.update {
            it.copy(scheduledDeliveryStartTime = start, scheduledDeliveryEndTime = end, showDeliveryTimePicker = false)
        }
    }

    fun clearScheduledDeliveryTime() {
        // Clears both ends together and leaves the picker flag as it is.
        _formState.update { it.copy(scheduledDeliveryStartTime = null, scheduledDeliveryEndTime = null) }
    }

    fun toggleDeliveryTimePicker() {
        _formState.update { it.copy(showDeliveryTimePicker = !it.showDeliveryTimePicker) }
    }

    private fun updateAndRecalculate(change: (ShipmentFormState) -> ShipmentFormState) {
        // The change is applied before launching, so saveFormData and the price key both read the
        // edited form.
        _formState.update(change)
        viewModelScope.launch {
            saveFormData()
            calculatePriceIfPossible()
        }
    }

    // ==================== 价格 ====================

    /**
     * 起终点坐标与重量齐全时，1 秒防抖后自动估价；输入未变则不重复请求
     */
    internal fun calculatePriceIfPossible() {
        // Reads one snapshot. All four coordinates must be present, and weight only needs to
        // parse, so a weight of 0 or below still schedules an auto-estimate.
        val state = _formState.value
        if (state.originLat == null || state.originLng == null ||
            state.destinationLat == null || state.destinationLng == null ||
            state.cargoWeightKg.trim().toDoubleOrNull() == null
        ) {
            return
        }
        // Example: origin (31.2, 121.5), destination (30.6, 114.3), weight " 100 ", blank volume,
        // quantity "4" and service EXPRESS give "31.2_121.5_30.6_114.3_100__4_EXPRESS".
        val params = "${state.originLat}_${state.originLng}_${state.destinationLat}_${state.destinationLng}_${state.cargoWeightKg.trim()}_${state.cargoVolumeM3.trim()}_${state.cargoQuantity.trim()}_${state.serviceType}"
        // This method only compares against lastPriceCalculationParams; it never sets it.
        if (params == lastPriceCalculationParams) return
        // Cancelling first means rapid edits leave only the newest AutoCalcDebounceCoroutine
        // running, created with 1000 ms and this key.
        autoCalcJob?.cancel()
        autoCalcJob = viewModelScope.launch { AutoCalcDebounceCoroutine(1000L, this@CreateShipmentViewModel, params)(this) }
    }

    /** 用户点击“估算价格” */
    fun calculatePriceEstimateManually() {
        // Cancels the pending debounce so it cannot start a second request after the manual one.
        autoCalcJob?.cancel()
        calculatePriceEstimate()
    }

    /**
     * 立即估价：校验起终点与重量后交给 PriceEstimateCoroutine；体积未填时按 0 计
     */
    fun calculatePriceEstimate() {
        // Checks run in order and stop at the first failure. A failure writes a message to
        // priceCalculationError instead of pricing.
        val form = _formState.value
        if (form.originLat == null || form.originLng == null) {
            _formState.update { it.copy(priceCalculationError = "请先选择发货地址") }
            return
        }
        if (form.destinationLat == null || form.destinationLng == null) {
            _formState.update { it.copy(priceCalculationError = "请先选择收货地址") }
            return
        }
        val weight = form.cargoWeightKg.trim().toDoubleOrNull()
        // Unlike calculatePriceIfPossible, this rejects a weight of zero or below.
        if (weight == null || weight <= 0) {
            _formState.update { it.copy(priceCalculationError = "请输入有效的货物重量") }
            return
        }
        // A quantity that is blank, unparsable or not positive becomes 1; for example, "0" and
        // "abc" both price as one piece.
        val quantity = form.cargoQuantity.trim().toIntOrNull()?.takeIf { it > 0 } ?: 1
        // A blank or unparsable volume stays null and is passed on as null.
        val volume = form.cargoVolumeM3.trim().toDoubleOrNull()
        // Cancelling the previous estimate keeps only the latest one running. Example: 100 kg, 2
        // m³ and quantity 4 pass 25.0 kg and 0.5 m³ per piece, along with quantity 4.
        priceJob?.cancel()
        priceJob = viewModelScope.launch {
            // 表单填的是总重量与总体积；计价按单件重量 × 件数，与提交订单时一致
            PriceEstimateCoroutine(this@CreateShipmentViewModel, form, weight / quantity, volume?.div(quantity), quantity)(this)
        }
    }

    fun clearPriceCalculationError() {
        // Clears the message and its code together.
        _formState.update { it.copy(priceCalculationError = null, priceCalculationErrorCode = null) }
    }

    internal fun buildPriceV2Request(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double,
        serviceType: String,
        cargoName: String,
        weightKg: Double,
        volumeM3: Double?,
        maxLengthM: Double?,
        maxWidthM: Double?,
        maxHeightM: Double?,
        quantity: Int,
        remarks: String,
        appointmentTime: String?
    ): PriceCalculationV2Request {
        // 未填体积时按最长、次长、最高边估算，仍缺则用 0.01 立方米
        val volume = volumeM3?.takeIf { it > 0 }
            ?: if (maxLengthM != null && maxWidthM != null && maxHeightM != null) maxLengthM * maxWidthM * maxHeightM else null
        // Example: a null volume with edges 1.2, 0.8 and 0.5 gives 0.48 m³. A zero volume with any
        // edge missing falls back to 0.01. Blank name and remarks become null, and the request
        // always carries exactly one cargo item.
        return PriceCalculationV2Request(
            originLat = originLat,
            originLng = originLng,
            destinationLat = destinationLat,
            destinationLng = destinationLng,
            serviceType = serviceType,
            items = listOf(
                PriceCargoItem(
                    name = cargoName.ifBlank { null },
                    weightKg = weightKg,
                    volumeM3 = volume?.takeIf { it > 0 } ?: 0.01,
                    quantity = quantity,
                    remarks = remarks.ifBlank { null }
                )
            ),
            scheduledTime = appointmentTime
        )
    }

    /**
     * Builds the snapshot for the request's service type, not the current form's, then writes it
     * and every display field in one update.
     */
    internal fun handlePriceEstimateV2Success(data: PriceCalculationV2Response, request: PriceCalculationV2Request) {
        val breakdown = data.priceBreakdownV2
        // otherFee adds serviceFee to every additional fee, e.g. 5 + (3 + 2) = 10. discount is
        // totalPrice minus finalPrice, e.g. 120 - 100 = 20. The snapshot total is finalPrice.
        val snapshot = OrderPriceDetailSnapshot(
            basePrice = data.basePrice,
            distanceFee = breakdown.distancePrice,
            cargoFee = breakdown.weightPrice,
            otherFee = data.serviceFee + data.additionalFeeItems.sumOf { it.amount },
            discount = data.totalPrice - data.finalPrice,
            totalPrice = data.finalPrice,
            billingWeightKg = data.billingWeightKg,
            estimatedDistanceKm = data.estimatedDistanceKm,
            estimatedDurationMin = data.estimatedDurationMin,
            priceBreakdownV2 = breakdown,
            additionalFees = data.additionalFeeItems,
            discountDetails = data.discountDetails,
            remarks = data.remarks,
            currency = data.currency
        )
        // Adding the pair to priceSnapshots replaces any earlier snapshot for that service type
        // and keeps those of other types. A successful result turns off isCalculatingPrice here.
        _formState.update {
            it.copy(
                estimatedPrice = data.finalPrice,
                priceEstimateV2 = data,
                priceBreakdown = breakdown,
                priceCalculationError = null,
                priceCalculationErrorCode = null,
                isCalculatingPrice = false,
                priceSnapshots = it.priceSnapshots + (request.serviceType to snapshot),
                totalDistanceKm = data.estimatedDistanceKm,
                estimatedDurationMin = data.estimatedDurationMin,
                billingWeightKg = data.billingWeightKg,
                basePriceYuan = breakdown.basePrice,
                baseKm = breakdown.baseKm,
                continuedPricePerKm = breakdown.perKm,
                continuedDistanceKm = breakdown.distanceDelta,
                continuedPriceYuan = breakdown.distancePrice,
                weightFeeYuan = breakdown.weightPrice,
                tonKmFeeYuan = breakdown.tkmPrice,
                perKgPrice = breakdown.perKg,
                perTkmPrice = breakdown.perTkm
            )
        }
    }

    internal fun handlePriceEstimateV2Error(message: String?) {
        // A null message falls back to the generic failure text. The earlier estimate, snapshots
        // and error code are left in place.
        _formState.update {
            it.copy(
                isCalculatingPrice = false,
                priceCalculationError = message ?: "价格计算失败"
            )
        }
    }

    /** 当前服务类型的价格快照，随订单提交 */
    internal fun resolveActiveSnapshot(serviceType: String): OrderPriceDetailSnapshot? =
        _formState.value.priceSnapshots[serviceType]
            ?: _formState.value.priceSnapshots[_formState.value.serviceType]

    /**
     * Copies the domain snapshot field by field. A null breakdown stays null, and the fee and
     * discount lists are mapped item by item.
     */
    internal fun toDto(snapshot: OrderPriceDetailSnapshot): OrderPriceDetailSnapshotDto {
        val b = snapshot.priceBreakdownV2
        return OrderPriceDetailSnapshotDto(
            basePrice = snapshot.basePrice,
            distanceFee = snapshot.distanceFee,
            cargoFee = snapshot.cargoFee,
            timeFee = snapshot.timeFee,
            insuranceFee = snapshot.insuranceFee,
            otherFee = snapshot.otherFee,
            discount = snapshot.discount,
            totalPrice = snapshot.totalPrice,
            pricingModel = snapshot.pricingModel,
            billingWeightKg = snapshot.billingWeightKg,
            estimatedDistanceKm = snapshot.estimatedDistanceKm,
            estimatedDurationMin = snapshot.estimatedDurationMin,
            priceBreakdownV2 = b?.let {
                // Arguments are positional, so their order must match the PriceBreakdownV2Dto
                // constructor exactly.
                PriceBreakdownV2Dto(
                    it.bookId, it.bookName, it.segmentId, it.weightRange, it.basePrice, it.baseKm, it.perKg,
                    it.perKm, it.perTkm, it.minCharge, it.weightDelta, it.distanceDelta, it.weightPrice,
                    it.distancePrice, it.tkmPrice, it.corePrice, it.minChargeAdjust, it.priceSource
                )
            },
            additionalFees = snapshot.additionalFees.map { AdditionalFeeItemDto(it.name, it.amount, it.type) },
            discountDetails = snapshot.discountDetails.map { DiscountDetailItemDto(it.name, it.amount, it.couponCode) },
            remarks = snapshot.remarks,
            currency = snapshot.currency
        )
    }

    // ==================== 提交订单 ====================

    /**
     * 校验表单后提交（SubmitOrderCoroutine）；预付订单创建成功后发出跳转支付页的事件
     */
    fun createShipment() {
        // The form is read once, and that same snapshot is validated and handed to
        // SubmitOrderCoroutine. Edits made during submission do not change this order.
        val form = _formState.value
        // The first failing rule wins, checked in this order: origin, destination, cargo name,
        // weight, then quantity. Weight or quantity that cannot be parsed counts as 0 and fails.
        val error = when {
            form.originLat == null || form.originLng == null -> "请选择发货地址"
            form.destinationLat == null || form.destinationLng == null -> "请选择收货地址"
            form.cargoName.isBlank() -> "请输入货物名称"
            (form.cargoWeightKg.trim().toDoubleOrNull() ?: 0.0) <= 0.0 -> "请输入有效的货物重量"
            (form.cargoQuantity.trim().toIntOrNull() ?: 0) <= 0 -> "请输入有效的货物数量"
            else -> null
        }
        // Invalid input only sets orderCreationError; _state and any running submission are
        // untouched.
        if (error != null) {
            _formState.update { it.copy(orderCreationError = error) }
            return
        }
        // A call made while a submission is active returns without starting another.
        if (submitJob?.isActive == true) return
        val quantity = form.cargoQuantity.trim().toInt()
        val weight = form.cargoWeightKg.trim().toDouble()
        // A blank volume becomes 0.0, so the volume per piece is also 0.0 in that case.
        val volume = form.cargoVolumeM3.trim().toDoubleOrNull() ?: 0.0
        submitJob = viewModelScope.launch {
            // Loading is set inside the coroutine before submitting. If SubmitOrderCoroutine
            // leaves it at Loading, the next line returns it to Idle.
            _state.value = ShipmentUiState.Loading
            SubmitOrderCoroutine(this@CreateShipmentViewModel, form, weight / quantity, volume / quantity, quantity).submitOrder(this)
            if (_state.value is ShipmentUiState.Loading) _state.value = ShipmentUiState.Idle
            // The form is read again after submitOrder returns, so the created-order fields
            // checked below are the ones present at that moment.
            val created = _formState.value
            val orderId = created.createdOrderId
            // Only a successful PREPAID order with an id emits an event. The amount falls back
            // from createdOrderPrice to estimatedPrice to 0.0, and the description uses the order
            // number or else the id.
            if (created.orderCreatedSuccessfully && orderId != null && created.paymentMode == "PREPAID") {
                _paymentLaunchEvents.emit(
                    PaymentLaunchData(
                        orderId = orderId,
                        orderNumber = created.createdOrderNumber,
                        amount = created.createdOrderPrice ?: created.estimatedPrice ?: 0.0,
                        description = "货运订单 ${created.createdOrderNumber ?: orderId}",
                        orderDetails = null
                    )
                )
            }
        }
    }

    fun clearOrderCreationError() {
        _formState.update { it.copy(orderCreationError = null) }
    }

    /**
     * A count above zero names the number of drivers. Zero or a negative count gives the generic
     * published text.
     */
    internal fun generateDriverMatchingMessage(matchedDriversCount: Int): String =
        if (matchedDriversCount > 0) {
            "已为您匹配${matchedDriversCount}位附近司机，请耐心等待接单"
        } else {
            "订单已发布，正在为您寻找附近司机"
        }

    internal suspend fun notifyDriverMatching(message: String) {
        DispatchNoticeSpeaker(this, message)()
    }

    fun dismissDriverMatchingNotification() {
        _formState.update { it.copy(showDriverMatchingNotification = false) }
    }

    /** 下单成功后把发货、收货地址存入地址簿（已存在的跳过） */
    internal suspend fun persistAddressesToAddressBook() {
        // Passes the origin and destination contacts from the current form, together with this
        // view model, to SaveAddressBookEntries.
        val form = _formState.value
        SaveAddressBookEntries(form.originAddress, form.destinationAddress, this)()
    }

    internal fun isAddressAlreadySaved(address: AddressWithContact, book: List<AddressWithContact>): Boolean =
        book.any {
            // A match needs equal address text and phone, plus names that are equal once null is
            // treated as empty. For example, a saved null name matches a new empty name.
            it.address == address.address && it.contactPhone == address.contactPhone &&
                (it.contactName ?: "") == (address.contactName ?: "")
        }

    internal fun onOrderStatusBroadcastReceived(orderId: String?, status: String?, data: String?) {
        val current = _formState.value
        // Ignores broadcasts without an id and those for any order other than the one created
        // here.
        if (orderId == null || orderId != current.createdOrderId) return
        Log.d("CreateShipmentVM", "订单状态更新: $orderId -> $status")
        // The raw status string becomes the banner message, and the banner is shown.
        _formState.update { it.copy(driverMatchingMessage = status, showDriverMatchingNotification = true) }
    }

    /** 订单意向支付完成，订单已生成 */
    internal suspend fun finalizeOrderIntent(status: OrderIntentStatus, orderNo: String) {
        // Clears the pending payment fields and sets the success fields in one update. A null
        // orderId in the status gives a null createdOrderId, and the order number falls back to
        // orderNo.
        _formState.update {
            resetPendingPayment(it).copy(
                isPaymentInProgress = false,
                orderCreatedSuccessfully = true,
                createdOrderId = status.orderId?.toString(),
                createdOrderNumber = status.orderNumber ?: orderNo
            )
        }
        // The backup is cleared only after the success state is written; a failure here is just
        // logged.
        clearFormBackup()
    }

    internal fun handlePaymentFailure(message: String) {
        // Uses the same reset as the success path but sets an error instead of success, so the
        // user stays on the filled form.
        _formState.update {
            resetPendingPayment(it).copy(isPaymentInProgress = false, orderCreationError = message)
        }
    }

    /**
     * Shared by the success and failure paths, so neither leaves a stale intent, payment id,
     * out-trade number or launch flag behind.
     */
    private fun resetPendingPayment(state: ShipmentFormState): ShipmentFormState =
        state.copy(
            currentOrderIntentId = null,
            currentReservedOrderNumber = null,
            currentPaymentId = null,
            currentOutTradeNo = null,
            pendingPaymentOrderInfo = null,
            pendingPaymentEnvironment = null,
            pendingReservedOrderNumber = null,
            pendingPaymentMethod = null,
            shouldLaunchPayment = false
        )

    // ==================== 表单暂存 ====================

    internal suspend fun saveFormData() {
        // Reads one snapshot at call time. Missing coordinates are stored as 0.0, which
        // restoreFormData reads back as unset.
        val s = _formState.value
        try {
            formDataManager.saveFormData(
                SavedFormData(
                    originAddress = s.originAddressDisplay,
                    originLat = s.originLat ?: 0.0,
                    originLng = s.originLng ?: 0.0,
                    originContactName = s.originContactName,
                    originContactPhone = s.originContactPhone,
                    destinationAddress = s.destinationAddressDisplay,
                    destinationLat = s.destinationLat ?: 0.0,
                    destinationLng = s.destinationLng ?: 0.0,
                    destinationContactName = s.destinationContactName,
                    destinationContactPhone = s.destinationContactPhone,
                    cargoName = s.cargoName,
                    cargoWeight = s.cargoWeightKg,
                    cargoVolume = s.cargoVolumeM3,
                    cargoQuantity = s.cargoQuantity,
                    cargoMaxLength = s.cargoMaxLengthM,
                    cargoMaxWidth = s.cargoMaxWidthM,
                    cargoMaxHeight = s.cargoMaxHeightM,
                    cargoRemarks = s.cargoRemarks,
                    serviceType = s.serviceType,
                    paymentMode = s.paymentMode,
                    paymentPayer = s.paymentPayer
                )
            )
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so callers go on to pricing.
            Log.e("CreateShipmentVM", "保存表单失败", e)
        }
    }

    private fun restoreFormData() {
        viewModelScope.launch {
            val saved = try {
                formDataManager.restoreFormData()
            } catch (e: Exception) {
                Log.e("CreateShipmentVM", "恢复表单失败", e)
                null
            } ?: return@launch
            _formState.update {
                it.copy(
                    originAddressDisplay = saved.originAddress,
                    originLat = saved.originLat.takeIf { _ -> isValidCoordinatePair(saved.originLat, saved.originLng) },
                    originLng = saved.originLng.takeIf { _ -> isValidCoordinatePair(saved.originLat, saved.originLng) },
                    originContactName = saved.originContactName,
                    originContactPhone = saved.originContactPhone,
                    destinationAddressDisplay = saved.destinationAddress,
                    destinationLat = saved.destinationLat.takeIf { _ -> isValidCoordinatePair(saved.destinationLat, saved.destinationLng) },
                    destinationLng = saved.destinationLng.takeIf { _ -> isValidCoordinatePair(saved.destinationLat, saved.destinationLng) },
                    destinationContactName = saved.destinationContactName,
                    destinationContactPhone = saved.destinationContactPhone,
                    cargoName = saved.cargoName,
                    cargoWeightKg = saved.cargoWeight,
                    cargoVolumeM3 = saved.cargoVolume,
                    cargoQuantity = saved.cargoQuantity,
                    cargoMaxLengthM = saved.cargoMaxLength,
                    cargoMaxWidthM = saved.cargoMaxWidth,
                    cargoMaxHeightM = saved.cargoMaxHeight,
                    cargoRemarks = saved.cargoRemarks,
                    serviceType = saved.serviceType,
                    paymentMode = saved.paymentMode,
                    paymentPayer = saved.paymentPayer
                )
            }
            // Prices the restored form if it is complete and its key differs from the last one.
            calculatePriceIfPossible()
        }
    }

    /** 下单成功后清除暂存的表单 */
    internal suspend fun clearFormBackup() {
        // Errors are logged and not rethrown, so finalizeOrderIntent still completes.
        try {
            formDataManager.clearFormData()
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "清除表单暂存失败", e)
        }
    }

    private suspend fun resolveContactAddress(contact: AddressWithContact) {
        // A geocoding exception is treated as no result, so parsed is null for both the display
        // text and the coordinates.
        val parsed = try {
            BaiduAddressParser.geocodeAddress(contact.address)
        } catch (_: Exception) {
            null
        }
        // When geocoding returned null or toDisplayString throws, the local shortening is used.
        val simplified = try {
            parsed?.toDisplayString()
                ?.also { simplified ->
                    Log.d("CreateShipmentVM", "地址解析成功: 原地址=${contact.address}, 简化地址=$simplified")
                }
                ?: BaiduAddressParser.shortenAddress(contact.address).also {
                    Log.d("CreateShipmentVM", "使用本地算法简化: 原地址=${contact.address}, 简化地址=$it")
                }
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            BaiduAddressParser.shortenAddress(contact.address).also {
                Log.d("CreateShipmentVM", "使用本地算法简化: 原地址=${contact.address}, 简化地址=$it")
            }
        }

        // Stored contact coordinates win when they are valid; otherwise the geocoded pair is used
        // if it is valid.
        val resolved = resolveCoordinateFromAddress(
            "Destination",
            contact.getFullAddressText(),
            contact.latitude,
            contact.longitude,
            parsed?.latitude,
            parsed?.longitude
        )
        // An invalid result clears the destination coordinates and sets addressError. A valid
        // result clears any earlier addressError, including one set for the origin, since the
        // field is shared.
        val destValid = isValidCoordinatePair(resolved.first, resolved.second)
        _formState.update {
            it.copy(
                destinationAddress = contact,
                destinationAddressDisplay = contact.address,
                destinationLat = if (destValid) resolved.first else null,
                destinationLng = if (destValid) resolved.second else null,
                addressError = if (!destValid) "收货地址坐标无效，请重新选择地址" else null,
                destinationContactName = contact.contactName ?: "",
                destinationContactPhone = contact.contactPhone,
                destinationAddressSimplified = simplified,
                destinationSearchQuery = contact.address,
                destinationSuggestions = emptyList()
            )
        }
        // 持久化地址变更（即使计算失败也要保存）
        saveFormData()
        // 自动计算费用
        calculatePriceIfPossible()

        try {
            // If there is no result or either geocoded coordinate is zero, the contact is compared
            // with itself, which gives 0 m and no prompt.
            val base = if (parsed == null || parsed.latitude == 0.0 || parsed.longitude == 0.0) {
                Pair(contact.latitude, contact.longitude)
            } else {
                Pair(parsed.latitude, parsed.longitude)
            }
            val baiduLat = base.first
            val baiduLng = base.second
            // toInt truncates the distance, so 1000.9 m becomes 1000 and stays at the threshold
            // without prompting.
            val diff = distanceMeters(
                contact.latitude,
                contact.longitude,
                baiduLat,
                baiduLng
            ).toInt()
            // Only gaps strictly above 1000 m raise the prompt. Any exception in this block is
            // swallowed, so address selection still completes.
            if (diff > 1000) {
                promptCoordCorrection(
                    source = "destination",
                    address = contact.address,
                    dbLat = contact.latitude,
                    dbLng = contact.longitude,
                    baiduLat = baiduLat,
                    baiduLng = baiduLng,
                    diffMeters = diff
                )
            }
        } catch (_: Exception) { }
    }

    private suspend fun checkCoordinateCorrection(result: com.sydetor.customer.data.model.AddressWithCoordinates) {
        // A geocoding exception returns at once without a prompt; the caller has already updated
        // the form.
        val parsed = try {
            BaiduAddressParser.geocodeAddress(result.fullAddress)
        } catch (_: Exception) {
            return
        }
        try {
            // If there is no result or either geocoded coordinate is zero, the picked point is
            // compared with itself, which gives 0 m.
            val base = if (parsed == null || parsed.latitude == 0.0 || parsed.longitude == 0.0) {
                Pair(result.latitude, result.longitude)
            } else {
                Pair(parsed.latitude, parsed.longitude)
            }
            val baiduLat = base.first
            val baiduLng = base.second
            val diff = distanceMeters(result.latitude, result.longitude, baiduLat, baiduLng).toInt()
            if (diff > 1000) {
                // Labelled "destination" because this path serves the destination picker.
                promptCoordCorrection(
                    source = "destination",
                    address = result.fullAddress,
                    dbLat = result.latitude,
                    dbLng = result.longitude,
                    baiduLat = baiduLat,
                    baiduLng = baiduLng,
                    diffMeters = diff
                )
            }
        } catch (_: Exception) { }
    }

    // 百度地址解析后回写补全坐标
    private suspend fun resolveOriginCoordinates(sender: AddressWithContact) {
        // On geocoding failure, the error is logged and the local shortening is used for display.
        val parsed = try {
            BaiduAddressParser.geocodeAddress(sender.address)
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "百度地址解析失败，使用本地算法", e)
            null
        }
        // The display text is the geocoded string when there is a result, otherwise the local
        // shortening of the address.
        val simplified = if (parsed != null) {
            parsed.toDisplayString()
        } else {
            BaiduAddressParser.shortenAddress(sender.address)
        }

        val resolved = resolveCoordinateFromAddress(
            "Origin",
            sender.getFullAddressText(),
            sender.latitude,
            sender.longitude,
            parsed?.latitude,
            parsed?.longitude
        )

        val resolvedLat = resolved.first
        val resolvedLng = resolved.second
        // The copy carries the resolved coordinates and a fresh updatedAt whether or not it is
        // written back, and it becomes originAddress in the form.
        val updatedSender = sender.copy(
            latitude = resolvedLat,
            longitude = resolvedLng,
            updatedAt = System.currentTimeMillis()
        )

        // 回写地址簿（仅对已保存的联系人生效）
        if (!isValidCoordinatePair(sender.latitude, sender.longitude) &&
            isValidCoordinatePair(resolvedLat, resolvedLng) &&
            sender.id != 0L
        ) {
            // Runs on the IO dispatcher and is not awaited, so the form update below does not wait
            // for it; failures are only logged.
            viewModelScope.launch(Dispatchers.IO) {
                runCatching { addressRepository.updateAddress(updatedSender) }
                    .onFailure { e -> Log.e("CreateShipmentVM", "回写补全坐标到地址簿失败: ${e.message}", e) }
            }
        }

        // Invalid coordinates leave origin latitude and longitude null and set addressError; valid
        // ones clear it. The same update stores the simplified display text and closes the
        // suggestion list.
        _formState.update {
            it.copy(
                originAddress = updatedSender,
                originAddressDisplay = sender.address,
                originLat = if (isValidCoordinatePair(resolvedLat, resolvedLng)) resolvedLat else null,
                originLng = if (isValidCoordinatePair(resolvedLat, resolvedLng)) resolvedLng else null,
                originContactName = sender.contactName ?: "",
                originContactPhone = sender.contactPhone,
                originAddressSimplified = simplified,
                originSearchQuery = sender.address,
                originSuggestions = emptyList(),
                addressError = if (!isValidCoordinatePair(resolvedLat, resolvedLng)) {
                    "发货地址坐标无效，请重新选择地址"
                } else {
                    null
                }
            )
        }
        // 持久化地址变更（即使计算失败也要保存）
        saveFormData()
        // 自动计算费用
        calculatePriceIfPossible()
    }
}

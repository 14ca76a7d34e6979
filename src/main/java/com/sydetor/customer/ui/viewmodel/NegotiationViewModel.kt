/*
 * Holds the customer-side state of a driver price negotiation and speaks each change aloud through
 * the TTS manager. loadNegotiationHistory is the hub: it replaces the whole UI state from the
 * repository, then compares old offers with new ones and filters out message IDs already announced
 * to decide what to speak. The user actions (confirm, reject, counter-offer, cancel) call the
 * repository and, on success, speak a result and reload the history, and that reload is what
 * clears the loading flag. Choosing an offer takes two steps: acceptOffer or
 * showCounterOfferDialog store it in selectedOffer and open a dialog, then confirmSelection or
 * sendCounterOffer act on that stored offer.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.DriverOffer
import com.sydetor.customer.data.model.NegotiationMessage
import com.sydetor.customer.data.model.ResponseType
import com.sydetor.customer.data.repository.NegotiationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import tts.SpeechPriority
import tts.TtsManager

/**
 * 司机竞价状态管理ViewModel，带语音反馈
 *
 * - 新报价、报价更新、新消息、状态与操作结果均通过语音播报
 * - 播报内容包含司机姓名+报价信息
 */
@HiltViewModel
class NegotiationViewModel @Inject constructor(
    private val negotiationRepository: NegotiationRepository,
    private val ttsManager: TtsManager
) : ViewModel() {

    // ===== UI State =====
    private val _uiState = MutableStateFlow(NegotiationUiState())
    val uiState: StateFlow<NegotiationUiState> = _uiState.asStateFlow()

    /**
     * The offer picked for the open confirm or counter-offer dialog; confirmSelection and
     * sendCounterOffer read it and do nothing while it is null.
     */
    private val _selectedOffer = MutableStateFlow<DriverOffer?>(null)
    val selectedOffer: StateFlow<DriverOffer?> = _selectedOffer.asStateFlow()

    /**
     * Kept separate from the confirm-dialog flag, but both dialogs share the one selected offer,
     * so hiding either one clears the other's selection too.
     */
    private val _showCounterOfferDialog = MutableStateFlow(false)
    val showCounterOfferDialog: StateFlow<Boolean> = _showCounterOfferDialog.asStateFlow()

    private val _showConfirmDialog = MutableStateFlow(false)
    val showConfirmDialog: StateFlow<Boolean> = _showConfirmDialog.asStateFlow()

    // ===== 语音播报追踪 =====
    private val _announcedMessageIds = MutableStateFlow<Set<String>>(emptySet())

    // ===== 全面语音播报方法 =====

    /**
     * 播报最新消息（跳过当前用户的消息，限制播报数量）
     */
    private fun announceNewMessages(messages: List<NegotiationMessage>) {
        viewModelScope.launch {
            // Only the last two messages of the batch are spoken, yet the caller marks every
            // message in the batch as announced, so with five new messages the first three are
            // never spoken.
            messages.takeLast(2).forEach { msg ->
                if (msg.senderId != currentUserId) {
                    // Messages from the current user are skipped here, but their IDs are still
                    // recorded as announced by the caller.
                    val text = buildMessageAnnouncement(msg)
                    ttsManager.speak(text, priority = SpeechPriority.NORMAL)
                }
            }
        }
    }

    /**
     * 播报新报价
     */
    private fun announceNewOffers(offers: List<DriverOffer>) {
        viewModelScope.launch {
            // Offers arrive sorted by ascending price from loadNegotiationHistory, and filtering
            // keeps that order, so these are the three cheapest new offers, spoken one after
            // another in one coroutine.
            offers.take(3).forEach { offer ->
                val text = buildOfferAnnouncement(offer, isNewOffer = true)
                ttsManager.speak(text, priority = SpeechPriority.HIGH)
            }
        }
    }

    /**
     * 播报报价更新
     */
    private fun announceOfferUpdate(oldOffer: DriverOffer, newOffer: DriverOffer) {
        viewModelScope.launch {
            // The caller only gets here when the two prices differ, so the text never reports a
            // change of zero.
            val text = buildOfferUpdateAnnouncement(oldOffer, newOffer)
            ttsManager.speak(text, priority = SpeechPriority.HIGH)
        }
    }

    /**
     * 播报当前竞价状态
     */
    fun announceCurrentStatus() {
        viewModelScope.launch {
            // Reads a snapshot when the coroutine runs, so it reflects whatever the last load or
            // sort left in the state.
            val state = _uiState.value
            val text = buildCurrentStatusAnnouncement(state)
            ttsManager.speak(text, priority = SpeechPriority.HIGH)
        }
    }

    /**
     * 构建消息播报文本
     */
    private fun buildMessageAnnouncement(message: NegotiationMessage): String = buildString {
        append("议价消息，")
        // Speaks the raw sender ID, as there is no name lookup for message senders.
        append("用户${message.senderId}：")
        append(message.content)
    }

    /**
     * 获取当前用户ID
     */
    private val currentUserId: String
        get() = "current_user_id"

    /**
     * 构建报价播报文本（含司机姓名+报价信息）
     */
    private fun buildOfferAnnouncement(offer: DriverOffer, isNewOffer: Boolean = true): String = buildString {
        if (isNewOffer) append("新报价通知，")
        append("司机${offer.driverName}，")
        append("报价${offer.currentOffer.offeredPrice}元，")
        // Empty remarks are left out, so a bare offer reads as name, price and the closing prompt
        // only.
        if (offer.currentOffer.remarks.isNotEmpty()) {
            append("备注：${offer.currentOffer.remarks}，")
        }
        // A rating of zero or less is treated as absent; a rating of 4.66 is read out as 4.7, with
        // the decimal separator taken from the default locale.
        if (offer.driverRating > 0) {
            append("评分${String.format("%.1f", offer.driverRating)}分，")
        }
        // The check runs on the string form of vehicleInfo, so the vehicle part is dropped only
        // when that string is empty.
        if (offer.vehicleInfo.toString().isNotEmpty()) {
            append("车辆：${offer.vehicleInfo}，")
        }
        append("请查看详情。")
    }

    /**
     * 构建报价更新播报文本
     */
    private fun buildOfferUpdateAnnouncement(oldOffer: DriverOffer, newOffer: DriverOffer): String = buildString {
        append("报价更新，")
        append("司机${newOffer.driverName}，")
        // Example: an old price of 50 and a new price of 45 give a difference of -5, which takes
        // the else branch and is spoken as a cut of 5 via abs.
        val priceDiff = newOffer.currentOffer.offeredPrice - oldOffer.currentOffer.offeredPrice
        if (priceDiff > 0) {
            append("价格上调至${newOffer.currentOffer.offeredPrice}元，")
            append("上调${priceDiff}元，")
        } else {
            append("价格下调至${newOffer.currentOffer.offeredPrice}元，")
            append("下调${abs(priceDiff)}元，")
        }
        if (newOffer.currentOffer.remarks.isNotEmpty()) {
            append("备注：${newOffer.currentOffer.remarks}，")
        }
        append("请查看详情。")
    }

    /**
     * 构建当前状态播报文本（订单、报价数量与价格区间）
     */
    private fun buildCurrentStatusAnnouncement(state: NegotiationUiState): String = buildString {
        append("当前议价状态，")
        append("订单${state.orderId}，")

        // Three cases by offer count: none, one with driver name and price, or several reduced to
        // a price range.
        if (state.driverOffers.isEmpty()) {
            append("暂无司机报价。")
        } else if (state.driverOffers.size == 1) {
            val offer = state.driverOffers.first()
            append("收到1个报价，司机${offer.driverName}，报价${offer.currentOffer.offeredPrice}元。")
        } else {
            // Example: offers priced 30, 45 and 38 give a spoken range from 30 to 45; with at
            // least two offers both lookups are non-null.
            val lowestPrice = state.driverOffers.minByOrNull { it.currentOffer.offeredPrice }?.currentOffer?.offeredPrice
            val highestPrice = state.driverOffers.maxByOrNull { it.currentOffer.offeredPrice }?.currentOffer?.offeredPrice
            append("收到${state.driverOffers.size}个报价，")
            append("价格区间${lowestPrice}元到${highestPrice}元。")
        }
    }

    /**
     * 检查并播报新消息
     */
    private fun checkAndAnnounceNewMessages(messages: List<NegotiationMessage>) {
        // The set only grows within this ViewModel's lifetime, so a message is spoken at most once
        // even though each reload brings back the full message list.
        val announcedIds = _announcedMessageIds.value
        val newMessages = messages.filter { it.messageId !in announcedIds }

        if (newMessages.isNotEmpty()) {
            announceNewMessages(newMessages)
            // All new IDs are recorded, including those not spoken because of the two-message
            // limit or because the current user sent them.
            _announcedMessageIds.value = announcedIds + newMessages.map { it.messageId }.toSet()
        }
    }

    /**
     * 检查并播报新报价和更新
     */
    private fun checkAndAnnounceNewOffers(oldOffers: List<DriverOffer>, newOffers: List<DriverOffer>) {
        // 检查新报价
        val oldOfferIds = oldOffers.map { it.currentOffer.offerId }.toSet()
        // An offer counts as new when its offer ID was absent before; when the previous state held
        // no offers, every offer counts as new.
        val newOffersList = newOffers.filter { it.currentOffer.offerId !in oldOfferIds }

        if (newOffersList.isNotEmpty()) {
            announceNewOffers(newOffersList)
        }

        // 检查报价更新
        checkOfferUpdates(oldOffers, newOffers)
    }

    /**
     * 检查报价更新并播报
     */
    private fun checkOfferUpdates(oldOffers: List<DriverOffer>, newOffers: List<DriverOffer>) {
        // Offers are matched by offer ID, so an offer whose ID changes between loads is announced
        // as new rather than as an update.
        val oldOffersById = oldOffers.associateBy { it.currentOffer.offerId }
        newOffers.forEach { newOffer ->
            val oldOffer = oldOffersById[newOffer.currentOffer.offerId]
            if (oldOffer != null) {
                // Only price changes trigger an update announcement; a change to remarks alone
                // stays silent.
                val priceChanged = oldOffer.currentOffer.offeredPrice != newOffer.currentOffer.offeredPrice
                if (priceChanged) {
                    announceOfferUpdate(oldOffer, newOffer)
                }
            }
        }
    }

    // ===== Public Actions =====

    fun loadNegotiationHistory(orderId: String, userId: String) {
        viewModelScope.launch {
            // Only isLoading and errorMessage change here; the offers and messages stay visible
            // until the repository emits.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            // userId is passed on as the negotiation ID. Errors thrown by the flow land in the
            // catch below and set the message without speaking, while failed Results also speak
            // the error.
            negotiationRepository.getNegotiationHistory(orderId = orderId, negotiationId = userId)
                .catch { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = e.message ?: "加载失败"
                    )
                }
                .collect { result ->
                    result.fold(
                        onSuccess = { history ->
                            val previousOffers = _uiState.value.driverOffers
                            val newOffers = history.driverOffers.sortedBy { it.currentOffer.offeredPrice }

                            _uiState.value = NegotiationUiState(
                                isLoading = false,
                                orderId = history.orderId,
                                negotiationStatus = history.negotiationStatus,
                                driverOffers = newOffers,
                                messages = history.messages,
                                errorMessage = null
                            )

                            // 播报新报价和更新
                            checkAndAnnounceNewOffers(previousOffers, newOffers)

                            // 播报新消息
                            checkAndAnnounceNewMessages(history.messages)
                        },
                        onFailure = { e ->
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                errorMessage = e.message ?: "加载失败"
                            )
                            // 语音播报错误
                            viewModelScope.launch {
                                // Runs in its own coroutine, so the collector does not wait for
                                // the speech to finish.
                                ttsManager.speak("议价信息加载失败：${e.message}", priority = SpeechPriority.HIGH)
                            }
                        }
                    )
                }
        }
    }

    /**
     * No repository call happens here; the choice is finalized only when confirmSelection runs
     * after the dialog is confirmed.
     */
    fun acceptOffer(offer: DriverOffer) {
        _selectedOffer.value = offer
        _showConfirmDialog.value = true

        // 语音播报确认提示
        viewModelScope.launch {
            val text = "准备接受司机${offer.driverName}的报价${offer.currentOffer.offeredPrice}元，请确认。"
            ttsManager.speak(text, priority = SpeechPriority.HIGH)
        }
    }

    fun confirmSelection(remarks: String = "选择该司机") {
        // The offer is captured before launching, so hiding the dialog while the request runs does
        // not change which driver is finalized.
        val offer = _selectedOffer.value ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // The agreed price is the driver's current offered price, not any counter-offer the
            // customer sent earlier.
            negotiationRepository.finalizeNegotiation(
                orderId = _uiState.value.orderId,
                driverId = offer.driverId,
                finalPrice = offer.currentOffer.offeredPrice,
                remarks = remarks
            ).collect { result ->
                result.fold(
                    onSuccess = {
                        _showConfirmDialog.value = false
                        _selectedOffer.value = null

                        // 语音播报成功
                        val text = "议价成功，已选择司机${offer.driverName}，最终价格${offer.currentOffer.offeredPrice}元"
                        ttsManager.speak(text, priority = SpeechPriority.HIGH)

                        loadNegotiationHistory(_uiState.value.orderId, currentUserId)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "操作失败"
                        )
                        ttsManager.speak("确认选择失败：${error.message}", priority = SpeechPriority.HIGH)
                    }
                )
            }
        }
    }

    /**
     * Unlike confirm and counter-offer, this acts on the offer passed in and leaves the dialog and
     * selection state untouched.
     */
    fun rejectOffer(offer: DriverOffer, reason: String = "价格不合适") {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // The order ID is taken from negotiationStatus, falling back to an empty string when
            // that status is null, whereas confirmSelection uses the order ID from the state
            // itself.
            negotiationRepository.respondToPriceOffer(
                orderId = _uiState.value.negotiationStatus?.orderId ?: "",
                offerId = offer.currentOffer.offerId,
                responseType = ResponseType.REJECT,
                remarks = reason
            ).collect { result ->
                result.fold(
                    onSuccess = {
                        ttsManager.speak("已拒绝司机${offer.driverName}的报价", priority = SpeechPriority.NORMAL)
                        loadNegotiationHistory(_uiState.value.orderId, currentUserId)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "操作失败"
                        )
                        ttsManager.speak("拒绝报价失败：${error.message}", priority = SpeechPriority.HIGH)
                    }
                )
            }
        }
    }

    fun showCounterOfferDialog(offer: DriverOffer) {
        _selectedOffer.value = offer
        _showCounterOfferDialog.value = true
    }

    /**
     * Requires showCounterOfferDialog to have stored an offer; otherwise it returns without any
     * request or speech.
     */
    fun sendCounterOffer(price: Double, remarks: String) {
        val offer = _selectedOffer.value ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // On failure the dialog and selected offer are kept, so the user can retry with
            // another price.
            negotiationRepository.respondToPriceOffer(
                orderId = _uiState.value.negotiationStatus?.orderId ?: "",
                offerId = offer.currentOffer.offerId,
                responseType = ResponseType.COUNTER_OFFER,
                counterOfferPrice = price,
                remarks = remarks
            ).collect { result ->
                result.fold(
                    onSuccess = {
                        _showCounterOfferDialog.value = false
                        _selectedOffer.value = null

                        // 语音播报成功
                        val text = "已向司机${offer.driverName}发送反报价${price}元"
                        ttsManager.speak(text, priority = SpeechPriority.HIGH)

                        loadNegotiationHistory(_uiState.value.orderId, currentUserId)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "操作失败"
                        )
                        ttsManager.speak("发送反报价失败：${error.message}", priority = SpeechPriority.HIGH)
                    }
                )
            }
        }
    }

    fun cancelNegotiation(reason: String = "不再需要此服务") {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // The state's order ID is sent as the negotiation ID.
            negotiationRepository.cancelNegotiation(
                negotiationId = _uiState.value.orderId,
                reason = reason
            ).collect { result ->
                result.fold(
                    onSuccess = {
                        ttsManager.speak("议价已取消", priority = SpeechPriority.NORMAL)
                        loadNegotiationHistory(_uiState.value.orderId, currentUserId)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "操作失败"
                        )
                        ttsManager.speak("取消议价失败：${error.message}", priority = SpeechPriority.HIGH)
                    }
                )
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Resets both dialogs and the shared selection together, unlike the two hide methods, which
     * each reset one dialog.
     */
    fun dismissDialogs() {
        _showCounterOfferDialog.value = false
        _showConfirmDialog.value = false
        _selectedOffer.value = null
    }

    fun hideConfirmDialog() {
        _showConfirmDialog.value = false
        _selectedOffer.value = null
    }

    fun hideCounterOfferDialog() {
        _showCounterOfferDialog.value = false
        _selectedOffer.value = null
    }

    /**
     * 按价格排序
     */
    fun sortByPrice(ascending: Boolean = true) {
        // Reorders only the local list; the next history load sorts offers by ascending price
        // again. Equal prices keep their previous order because sortedBy is stable.
        val offers = _uiState.value.driverOffers
        val sortedOffers = if (ascending) {
            offers.sortedBy { it.currentOffer.offeredPrice }
        } else {
            offers.sortedByDescending { it.currentOffer.offeredPrice }
        }
        _uiState.value = _uiState.value.copy(driverOffers = sortedOffers)
    }

    /**
     * 按评分排序
     */
    fun sortByRating(ascending: Boolean = false) {
        // Defaults to highest rating first, the opposite default of sortByPrice.
        val offers = _uiState.value.driverOffers
        val sortedOffers = if (ascending) {
            offers.sortedBy { it.driverRating }
        } else {
            offers.sortedByDescending { it.driverRating }
        }
        _uiState.value = _uiState.value.copy(driverOffers = sortedOffers)
    }

    /**
     * 按响应时间排序
     */
    fun sortByResponseTime() {
        val offers = _uiState.value.driverOffers
        // Ascending by responseTime, with no option to reverse the order.
        val sortedOffers = offers.sortedBy { it.responseTime }
        _uiState.value = _uiState.value.copy(driverOffers = sortedOffers)
    }
}

/*
 * Keeps one immutable OrderNegotiationUiState in a StateFlow for the multi-driver negotiation
 * screen and changes it only by copying the current value. loadOrderNegotiation fetches the
 * negotiation view from the repository, and every later action reads orderId from that loaded
 * view, so a load must succeed before responding, finalizing or refreshing has any effect.
 * respondToOffer and finalizeNegotiation set isProcessing, call the repository, then start a fresh
 * load on success. The getters at the end derive sorted lists, savings and progress from whatever
 * view the state holds at the moment they are called.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.model.PriceOfferData
import com.sydetor.customer.domain.model.PriceResponseType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.sydetor.customer.data.repository.ChatRepositoryImpl

/**
 * 订单议价ViewModel
 * 负责多司机议价界面的业务逻辑
 */
@HiltViewModel
class OrderNegotiationViewModel @Inject constructor(
    private val chatRepository: ChatRepositoryImpl
) : ViewModel() {
    
    /**
     * Every writer below replaces the whole state with copy, so fields a step does not name, such
     * as message or isNegotiationCompleted, carry over unchanged.
     */
    private val _uiState = MutableStateFlow(OrderNegotiationUiState())
    val uiState: StateFlow<OrderNegotiationUiState> = _uiState.asStateFlow()
    
    /**
     * 加载订单议价信息
     */
    fun loadOrderNegotiation(orderId: String) {
        viewModelScope.launch {
            // The old error is cleared before the fetch so a stale error is not shown during a new
            // load, while negotiationView and message are left as they were.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )
            
            try {
                val negotiationView = chatRepository.getOrderNegotiation(orderId)
                
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    negotiationView = negotiationView,
                    error = null
                )
            } catch (e: Exception) {
                // A failed fetch keeps the previously loaded view, so the screen can show the
                // error over older data, and the text falls back to a fixed string when the
                // exception has no message.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "加载议价信息失败"
                )
            }
        }
    }
    
    /**
     * 刷新议价信息
     */
    fun refreshNegotiation() {
        // Reload reuses the orderId of the current view and does nothing when no view has been
        // loaded yet.
        val currentView = _uiState.value.negotiationView
        if (currentView != null) {
            loadOrderNegotiation(currentView.orderId)
        }
    }
    
    /**
     * 响应司机报价
     */
    fun respondToOffer(
        driverId: String,
        responseType: PriceResponseType,
        counterPrice: Double?,
        notes: String
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isProcessing = true)
            
            try {
                val currentView = _uiState.value.negotiationView
                if (currentView != null) {
                    val success = chatRepository.respondToDriverOffer(
                        orderId = currentView.orderId,
                        driverId = driverId,
                        responseType = responseType,
                        price = counterPrice,
                        note = notes
                    )
                    
                    // loadOrderNegotiation launches its own coroutine and returns at once, so the
                    // update below may run before the reload finishes; the reload's copy keeps the
                    // message and isProcessing set here.
                    if (success) {
                        // 重新加载议价信息
                        loadOrderNegotiation(currentView.orderId)
                        
                        // This when has no else branch, so as an expression it must cover every
                        // PriceResponseType value.
                        val message = when (responseType) {
                            PriceResponseType.ACCEPT -> "已接受报价"
                            PriceResponseType.REJECT -> "已拒绝报价"
                            PriceResponseType.COUNTER_OFFER -> "已发送反报价"
                        }
                        
                        _uiState.value = _uiState.value.copy(
                            isProcessing = false,
                            message = message
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isProcessing = false,
                            error = "操作失败，请重试"
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isProcessing = false,
                    error = e.message ?: "操作失败"
                )
            }
        }
    }
    
    /**
     * 确认最终选择
     */
    fun finalizeNegotiation(
        driverId: String,
        finalPrice: Double
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isProcessing = true)
            
            try {
                val currentView = _uiState.value.negotiationView
                if (currentView != null) {
                    val success = chatRepository.finalizeOrderNegotiation(
                        orderId = currentView.orderId,
                        driverId = driverId,
                        finalPrice = finalPrice
                    )
                    
                    if (success) {
                        // isNegotiationCompleted is set before the reload, and the reload's copy
                        // leaves it true until resetCompletedState is called.
                        _uiState.value = _uiState.value.copy(
                            isProcessing = false,
                            message = "议价完成，已选择司机",
                            isNegotiationCompleted = true
                        )
                        // 重新加载以获取最新状态
                        loadOrderNegotiation(currentView.orderId)
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isProcessing = false,
                            error = "确认失败，请重试"
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isProcessing = false,
                    error = e.message ?: "确认失败"
                )
            }
        }
    }
    
    /**
     * 清除错误信息
     */
    fun clearError() {
        // clearError, clearMessage and resetCompletedState each reset one field so the UI can
        // consume a one-time error, message or completion event without touching the rest of the
        // state.
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * 清除消息
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
    
    /**
     * 重置完成状态
     */
    fun resetCompletedState() {
        _uiState.value = _uiState.value.copy(isNegotiationCompleted = false)
    }
    
    /**
     * 获取参与者列表按价格排序
     */
    fun getParticipantsSortedByPrice(): List<com.sydetor.customer.domain.model.NegotiationParticipant> {
        val participants = _uiState.value.negotiationView?.participants ?: return emptyList()
        // Drivers without a last offer are sorted as Double.MAX_VALUE, so they go to the end; for
        // offers of 120, none and 95 the order is 95, 120, then the driver with no offer.
        return participants.sortedBy { it.lastOffer?.offeredPrice ?: Double.MAX_VALUE }
    }
    
    /**
     * 获取参与者列表按评分排序
     */
    fun getParticipantsSortedByRating(): List<com.sydetor.customer.domain.model.NegotiationParticipant> {
        val participants = _uiState.value.negotiationView?.participants ?: return emptyList()
        // Highest rating comes first; an empty list is returned when no view is loaded.
        return participants.sortedByDescending { it.driverRating }
    }
    
    /**
     * 获取当前最佳报价
     */
    fun getBestOffer(): PriceOfferData? {
        return _uiState.value.negotiationView?.currentBestOffer
    }
    
    /**
     * 检查是否可以执行操作
     */
    fun canPerformActions(): Boolean {
        val view = _uiState.value.negotiationView
        // A missing view gives a null status, which is not ACTIVE, so actions are allowed only for
        // an active negotiation with no request in flight.
        return view?.status == com.sydetor.customer.domain.model.NegotiationStatus.ACTIVE &&
               !_uiState.value.isProcessing
    }
    
    /**
     * 获取司机参与者信息
     */
    fun getParticipantByDriverId(driverId: String): com.sydetor.customer.domain.model.NegotiationParticipant? {
        return _uiState.value.negotiationView?.participants?.find { it.driverId == driverId }
    }
    
    /**
     * 计算节省金额（如果接受最佳报价）
     */
    fun calculateSavings(): Double {
        val view = _uiState.value.negotiationView ?: return 0.0
        val bestOffer = view.currentBestOffer ?: return 0.0
        // With an original price of 200 and a best offer of 170 this returns 30; a best offer
        // above the original price gives a negative value.
        return view.originalPrice - bestOffer.offeredPrice
    }
    
    /**
     * 获取议价进度（已完成轮次/总轮次）
     */
    fun getNegotiationProgress(): Float {
        val view = _uiState.value.negotiationView ?: return 0f
        val maxRounds = 5 // 最大轮次
        // Progress is activeRounds out of a fixed 5 rounds, capped at 1: 3 rounds give 0.6, and 7
        // rounds give 1.0.
        return (view.activeRounds.toFloat() / maxRounds).coerceAtMost(1.0f)
    }
    
    /**
     * 是否设有过期时间
     */
    fun isNegotiationExpiringSoon(): Boolean {
        val view = _uiState.value.negotiationView ?: return false
        // Only checks that an expiry time is set, not how close it is.
        return view.expiresAt != null
    }
}

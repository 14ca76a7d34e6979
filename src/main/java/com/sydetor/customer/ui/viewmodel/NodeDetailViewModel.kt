package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 运输节点详情
 */
@HiltViewModel
class NodeDetailViewModel @Inject constructor(
    private val trackingRepository: DeliveryService
) : ViewModel() {

    private val _uiState = MutableStateFlow(NodeDetailUiState())
    val uiState: StateFlow<NodeDetailUiState> = _uiState.asStateFlow()

    fun loadNodeDetail(orderId: String, nodeId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            trackingRepository.getNodeDetail(orderId, nodeId)
                .onSuccess { detail -> _uiState.update { it.copy(isLoading = false, nodeDetail = detail) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = "加载节点详情失败: ${e.message}") } }
        }
    }
}

/*
 * Loads an order's loading operations and exceptions into a StateFlow and lets the screen pick one
 * operation and fetch its evidence and checklist. Each fetch runs on viewModelScope and merges its
 * result with update, so coroutines running at once do not overwrite each other's fields. Failures
 * become a prefixed error message that stays until clearError.
 */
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
 * 装货 ViewModel
 */
@HiltViewModel
class LoadingViewModel @Inject constructor(
    private val trackingRepository: DeliveryService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoadingUiState())
    val uiState: StateFlow<LoadingUiState> = _uiState.asStateFlow()

    fun loadLoadingData(orderId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                // The two calls run one after the other; if the second throws, neither new list is
                // stored and the previous lists stay.
                val operations = trackingRepository.getLoadingOperations(orderId)
                val exceptions = trackingRepository.getLoadingExceptions(orderId)

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        operations = operations,
                        exceptions = exceptions,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "加载装货数据失败: ${e.message}",
                    )
                }
            }
        }
    }

    fun selectOperation(operationId: String) {
        // Ids are compared as strings, so an operationId of 42 matches "42"; when nothing matches,
        // null is stored and the selection is cleared.
        val operation = _uiState.value.operations.find { it.operationId.toString() == operationId }
        _uiState.update { it.copy(selectedOperation = operation) }
    }

    fun viewEvidence(evidenceId: String) {
        // 查看证据详情
    }

    fun selectException(exceptionId: String) {
        // 选择异常
    }

    /**
     * Starts a new loadLoadingData run; a run already in flight is not cancelled.
     */
    fun refreshData(orderId: String) {
        loadLoadingData(orderId)
    }

    /**
     * Unlike loadLoadingData, this leaves isLoading alone and does not clear an earlier error on
     * success.
     */
    fun loadEvidences(orderId: String, operationId: String) {
        viewModelScope.launch {
            try {
                val evidences = trackingRepository.getLoadingEvidences(orderId, operationId)
                _uiState.update { it.copy(evidences = evidences) }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(error = "加载证据失败: ${e.message}")
                }
            }
        }
    }

    /**
     * Follows the same pattern as loadEvidences: only the checklist field changes on success, and
     * only error changes on failure.
     */
    fun loadChecklist(orderId: String, operationId: String) {
        viewModelScope.launch {
            try {
                val checklist = trackingRepository.getLoadingChecklist(orderId, operationId)
                _uiState.update { it.copy(checklist = checklist) }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(error = "加载检查清单失败: ${e.message}")
                }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}

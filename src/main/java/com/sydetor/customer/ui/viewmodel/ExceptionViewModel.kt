/*
 * Holds the exception list for one order, plus the chosen severity, status and type filters, in a
 * single state flow that the UI observes. loadExceptions fetches from the delivery service inside
 * viewModelScope and replaces the state with copies. refreshExceptions simply reruns it, and
 * updateFilters only records the three selections. The plain getters at the bottom read the
 * current snapshot rather than a stream.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import com.sydetor.customer.data.model.OrderException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExceptionViewModel @Inject constructor(
    private val trackingRepository: DeliveryService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ExceptionUiState())
    val uiState: StateFlow<ExceptionUiState> = _uiState.asStateFlow()

    fun loadExceptions(orderId: String) {
        viewModelScope.launch {
            // The old error is kept while loading; only a successful fetch clears it.
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            // The Result is handled where it is returned: success swaps in the new list and clears
            // the error, while failure keeps the previously loaded list and only sets the message,
            // so a failed refresh still shows the old entries.
            trackingRepository.getOrderExceptions(orderId)
                .onSuccess { exceptions ->
                    _uiState.value = _uiState.value.copy(
                        exceptions = exceptions,
                        isLoading = false,
                        error = null
                    )
                }
                .onFailure { exception ->
                    _uiState.value = _uiState.value.copy(
                        error = exception.message,
                        isLoading = false
                    )
                }
        }
    }

    fun refreshExceptions(orderId: String) {
        loadExceptions(orderId)
    }

    fun updateFilters(
        severity: String?,
        status: String?,
        type: String?
    ) {
        // Passing null for any argument clears that selection, and all three are replaced
        // together.
        _uiState.value = _uiState.value.copy(
            selectedSeverity = severity,
            selectedStatus = status,
            selectedType = type
        )
    }

    fun selectException(exceptionId: String) {
        // Selection is not handled here
    }

    // UI state properties
    val exceptions: List<OrderException>
        get() = _uiState.value.exceptions

    val isLoading: Boolean
        get() = _uiState.value.isLoading

    val error: String?
        get() = _uiState.value.error

    val selectedSeverity: String?
        get() = _uiState.value.selectedSeverity

    val selectedStatus: String?
        get() = _uiState.value.selectedStatus

    val selectedType: String?
        get() = _uiState.value.selectedType
}

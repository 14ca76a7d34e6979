/*
 * Holds the payment records page's state in one StateFlow. On creation it loads the records, then
 * asks the repository for the refund status of each record whose fundStatus is "REFUNDED", and
 * pairs that record with any successful answer. applyInvoice submits an invoice request and leaves
 * its outcome as a message in the same state. Both calls run in viewModelScope, so they stop when
 * the ViewModel is cleared. Each changes only its own fields through update and keeps the fields
 * the other call set.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imagecompress.ApiResult
import com.sydetor.customer.data.model.CustomerPaymentRecord
import com.sydetor.customer.data.model.InvoiceType
import com.sydetor.customer.data.model.PaymentQueryRequest
import com.sydetor.customer.data.model.RefundQueryResponse
import com.sydetor.customer.data.repository.PaymentRepositoryImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The state of the payment records page: the server's payments, the refunded ones' refunds and the last act's message. */
data class PaymentRecordsUiState(
    val isLoading: Boolean = false,
    val records: List<CustomerPaymentRecord> = emptyList(),
    val refunds: List<Pair<CustomerPaymentRecord, RefundQueryResponse>> = emptyList(),
    val error: String? = null,
    val message: String? = null,
)

/**
 * Reads the payment records (and the refund of each refunded one, for 退款/售后) from the
 * repository and requests invoices for paid orders.
 * Construction and clearing print to standard output.
 */
@HiltViewModel
class PaymentRecordsViewModel @Inject constructor(
    private val paymentRepository: PaymentRepositoryImpl,
) : ViewModel() {
    /**
     * Only this class writes the state; the screen reads it through the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(PaymentRecordsUiState())
    val uiState: StateFlow<PaymentRecordsUiState> = _uiState.asStateFlow()

    init {
        println("PaymentRecordsViewModel: 初始化成功")
        // The first load starts at construction. loadRecords can be called again to refresh, and
        // each call launches its own coroutine.
        loadRecords()
    }

    fun loadRecords() {
        viewModelScope.launch {
            // Clears the previous error, but the old records and refunds stay on screen until the
            // new answer arrives.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // PaymentQueryRequest() is built with its defaults. Any result other than Success
            // counts as a failure and sets error to the result's message or the fallback text.
            when (val result = paymentRepository.getPaymentRecords(PaymentQueryRequest())) {
                is ApiResult.Success -> {
                    // A Success with null data or null records gives an empty list, not an error.
                    val records = result.data?.records.orEmpty()
                    // Refund lookups run one after another, one per refunded record. A lookup that
                    // fails or returns null data drops that record from refunds, but the record
                    // stays in records. For example, 3 records with 2 REFUNDED and one failing
                    // lookup give 3 records and 1 refund.
                    val refunds = records.filter { it.fundStatus == "REFUNDED" }
                        .mapNotNull { record -> (paymentRepository.getRefundStatus(record.orderId) as? ApiResult.Success)?.data?.let { record to it } }
                    // isLoading stays true until every refund lookup has finished.
                    _uiState.update { it.copy(isLoading = false, records = records, refunds = refunds) }
                }
                else -> _uiState.update { it.copy(isLoading = false, error = result.message ?: "获取支付记录失败") }
            }
        }
    }

    fun applyInvoice(orderId: String, type: InvoiceType, title: String, taxNumber: String?) {
        viewModelScope.launch {
            val result = paymentRepository.applyInvoice(orderId, type, title, taxNumber)
            // A Success reports the invoiceId after the fixed text. Any other result reports its
            // own message or the fallback text.
            val message = when (result) {
                is ApiResult.Success -> "发票申请已提交：" + result.data?.invoiceId
                else -> result.message ?: "发票申请失败"
            }
            // Nothing in this class clears message, so the text stays in the state until another
            // applyInvoice replaces it.
            _uiState.update { it.copy(message = message) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        println("PaymentRecordsViewModel: 清理完成")
    }
}

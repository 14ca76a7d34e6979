/*
 * Keeps the wallet screen's state: the wallet summary, a paged and accumulated transaction list,
 * and the selected transaction's detail, each as a read-only StateFlow, plus one WalletUiState
 * holding the loading flags, error messages and isSubmitting. The load methods collect a Flow of
 * ApiResult from WalletService in viewModelScope and map Pending, Success and Error onto those
 * fields; Idle is ignored. The submit actions call a service method that returns an ApiResult
 * directly, set isSubmitting around the call and pass the result to the caller's callback. On
 * success they reload the wallet, or the wallet and the transactions.
 */
package com.sydetor.customer.ui.screen.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.WalletService
import app.imagecompress.ApiResult
import logging.AppLogger
import com.sydetor.customer.data.model.DepositResponse
import com.sydetor.customer.data.model.TransactionDetailResponse
import com.sydetor.customer.data.model.TransactionItem
import com.sydetor.customer.data.model.WalletInfoResponse
import com.sydetor.customer.data.model.WithdrawResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 钱包与交易功能 - ViewModel
 * 处理钱包信息、交易记录、充值提现等功能
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepository: WalletService
) : ViewModel() {

    // UI State
    private val _uiState = MutableStateFlow(WalletUiState())
    /**
     * Aggregate screen state; each handler changes only its own flags through update, so
     * concurrent loads don't overwrite each other's fields.
     */
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    // 钱包信息
    private val _walletInfo = MutableStateFlow<WalletInfoResponse?>(null)
    /**
     * Set in the same Success branch as uiState.walletInfo, so the two hold the same value; on
     * Error both keep the previous value.
     */
    val walletInfo: StateFlow<WalletInfoResponse?> = _walletInfo.asStateFlow()

    // 交易列表
    private val _transactions = MutableStateFlow<List<TransactionItem>>(emptyList())
    /**
     * Grows by one page per successful non-refresh load and is cleared only by a refresh.
     */
    val transactions: StateFlow<List<TransactionItem>> = _transactions.asStateFlow()

    // 交易详情
    private val _selectedTransaction = MutableStateFlow<TransactionDetailResponse?>(null)
    /**
     * Holds the last successful detail result; it is not cleared when a new detail load starts or
     * fails.
     */
    val selectedTransaction: StateFlow<TransactionDetailResponse?> = _selectedTransaction.asStateFlow()

    // 分页状态
    private var currentPage = 1
    /**
     * Once false, non-refresh loads return early until a refresh sets it back to true.
     */
    private var hasMorePages = true
    /**
     * Only a refresh cancels this job; a non-refresh load replaces the reference without
     * cancelling it.
     */
    private var transactionsJob: Job? = null
    /**
     * These filters are remembered so that loadMoreTransactions requests later pages with the same
     * type, status and keyword.
     */
    private var currentType: String? = null
    private var currentStatus: String? = null
    private var currentKeyword: String? = null

    /**
     * Both loads start at construction and run concurrently, each with its own coroutine.
     */
    init {
        loadWalletInfo()
        loadTransactions()
    }

    /**
     * 加载钱包信息
     */
    fun loadWalletInfo() {
        // Each call starts a new collector, so overlapping calls can both write _walletInfo; the
        // last emission to arrive wins.
        viewModelScope.launch {
            walletRepository.getWalletInfo().collect { result ->
                when (result) {
                    is ApiResult.Pending -> {
                        // isLoadingWallet stays true until a Success or Error arrives.
                        _uiState.update { it.copy(isLoadingWallet = true) }
                    }
                    is ApiResult.Success -> {
                        _walletInfo.value = result.data
                        _uiState.update {
                            it.copy(
                                isLoadingWallet = false,
                                walletInfo = result.data,
                                walletError = null
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        _uiState.update {
                            it.copy(
                                isLoadingWallet = false,
                                walletError = result.message
                            )
                        }
                        // The failure is logged and isLoadingWallet is cleared.
                        AppLogger.e("加载钱包信息失败: ${result.message}")
                    }
                    is ApiResult.Idle -> {}
                }
            }
        }
    }

    /**
     * 加载交易记录列表
     *
     * @param type 交易类型筛选
     * @param status 交易状态筛选
     * @param keyword 关键词搜索
     * @param refresh 是否刷新（重置分页）
     */
    fun loadTransactions(
        type: String? = null,
        status: String? = null,
        keyword: String? = null,
        refresh: Boolean = false
    ) {
        // The filters are stored before the early return, so even a call that loads nothing
        // changes what loadMoreTransactions will request.
        currentType = type
        currentStatus = status
        currentKeyword = keyword
        if (refresh) {
            // Cancelling the old collector stops a late page from a previous query from being
            // appended after the list has been cleared.
            transactionsJob?.cancel()
            currentPage = 1
            hasMorePages = true
            _transactions.value = emptyList()
        }

        // After a refresh hasMorePages is true again, so a refresh never stops here.
        if (!hasMorePages && !refresh) return

        transactionsJob = viewModelScope.launch {
            // currentPage is read when the request is built, and the page size is fixed at 20.
            walletRepository.getTransactionList(type, status, keyword, currentPage, 20).collect { result ->
                when (result) {
                    is ApiResult.Pending -> {
                        // loadMoreTransactions checks this flag to avoid starting a second request
                        // while one is running.
                        _uiState.update { it.copy(isLoadingTransactions = true) }
                    }
                    is ApiResult.Success -> {
                        val response = result.data
                        // When the response is null, the list and the page counter stay unchanged,
                        // but the loading flag below is still cleared.
                        if (response != null) {
                            // A refresh replaces the list, and any other load appends the new page
                            // to it.
                            val newTransactions = if (refresh) {
                                response.transactions
                            } else {
                                _transactions.value + response.transactions
                            }
                            _transactions.value = newTransactions
                            // Example: with totalPages 3, loading page 1 gives true and the next
                            // page is 2; loading page 3 gives 3 < 3, which is false, so page 4 is
                            // never requested. With totalPages 0, page 1 ends the paging.
                            hasMorePages = currentPage < response.pagination.totalPages
                            currentPage++
                        }
                        // Cleared for every Success, including one with null data.
                        _uiState.update {
                            it.copy(
                                isLoadingTransactions = false,
                                transactionsError = null
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        // The page counter is not advanced on Error, so the next
                        // loadMoreTransactions retries the same page.
                        _uiState.update {
                            it.copy(
                                isLoadingTransactions = false,
                                transactionsError = result.message
                            )
                        }
                        AppLogger.e("加载交易记录失败: ${result.message}")
                    }
                    is ApiResult.Idle -> {}
                }
            }
        }
    }

    /**
     * 加载更多交易记录（分页）
     */
    fun loadMoreTransactions() {
        // This check depends on a Pending emission having set the flag; before that, a second call
        // can still start a request for the same page.
        if (!_uiState.value.isLoadingTransactions) {
            loadTransactions(currentType, currentStatus, currentKeyword)
        }
    }

    /**
     * 获取交易详情
     *
     * @param transactionId 交易记录ID
     */
    fun getTransactionDetail(transactionId: Long) {
        // No job is kept here, so quick repeated calls can finish out of order and leave the
        // detail of whichever finishes last.
        viewModelScope.launch {
            walletRepository.getTransactionDetail(transactionId).collect { result ->
                when (result) {
                    is ApiResult.Pending -> {
                        _uiState.update { it.copy(isLoadingDetail = true) }
                    }
                    is ApiResult.Success -> {
                        // result.data is written even if it is null, which clears the detail
                        // shown.
                        _selectedTransaction.value = result.data
                        _uiState.update { it.copy(isLoadingDetail = false, detailError = null) }
                    }
                    is ApiResult.Error -> {
                        _uiState.update {
                            it.copy(
                                isLoadingDetail = false,
                                detailError = result.message
                            )
                        }
                        AppLogger.e("加载交易详情失败: ${result.message}")
                    }
                    is ApiResult.Idle -> {}
                }
            }
        }
    }

    /**
     * 发起充值
     *
     * @param amount 充值金额
     * @param paymentMethod 支付方式
     * @param onResult 结果回调
     */
    fun deposit(
        amount: Double,
        paymentMethod: String,
        onResult: (ApiResult<DepositResponse>) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            // Suspends until the service returns one ApiResult; there is no Pending stage, so
            // isSubmitting is the only loading signal.
            val result = walletRepository.deposit(amount, paymentMethod)

            // isSubmitting is reset before the callback runs, so the UI is idle again when the
            // caller reacts to the result.
            _uiState.update { it.copy(isSubmitting = false) }
            onResult(result)
            // Only the wallet is reloaded here; the transaction list keeps its current pages.
            if (result is ApiResult.Success) {
                // 充值成功后刷新钱包信息
                loadWalletInfo()
            }
        }
    }

    /**
     * 设置支付密码
     *
     * @param password 支付密码
     * @param smsCode 短信验证码
     * @param onResult 结果回调
     */
    fun setPaymentPassword(
        password: String,
        smsCode: String,
        onResult: (ApiResult<Unit>) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            val result = walletRepository.setPaymentPassword(password, smsCode)

            _uiState.update { it.copy(isSubmitting = false) }
            onResult(result)
            // The wallet is reloaded after success, presumably so it reflects the new password.
            if (result is ApiResult.Success) {
                // 设置成功后刷新钱包信息
                loadWalletInfo()
            }
        }
    }

    /**
     * 校验支付密码
     *
     * @param password 支付密码
     * @param onResult 结果回调
     */
    fun verifyPaymentPassword(
        password: String,
        onResult: (ApiResult<Unit>) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            val result = walletRepository.verifyPaymentPassword(password)

            _uiState.update { it.copy(isSubmitting = false) }
            // Verification changes no state apart from isSubmitting and triggers no reload.
            onResult(result)
        }
    }

    /**
     * 发起提现
     *
     * @param amount 提现金额
     * @param paymentPassword 支付密码
     * @param accountType 账户类型
     * @param accountNo 账号
     * @param accountName 户名
     * @param bankName 银行名称
     * @param onResult 结果回调
     */
    fun withdraw(
        amount: Double,
        paymentPassword: String,
        accountType: String,
        accountNo: String,
        accountName: String,
        bankName: String? = null,
        onResult: (ApiResult<WithdrawResponse>) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            // The arguments are passed through unchanged, in the order the service expects.
            val result = walletRepository.withdraw(
                amount, paymentPassword, accountType, accountNo, accountName, bankName
            )

            _uiState.update { it.copy(isSubmitting = false) }
            onResult(result)
            // refresh() reloads the wallet and restarts the transaction list from page 1 with no
            // filters.
            if (result is ApiResult.Success) {
                // 提现成功后刷新钱包信息和交易记录
                refresh()
            }
        }
    }

    /**
     * 按提现方式发起提现，支付密码传空字符串；银行卡提现时银行名称固定为“中国银行”
     *
     * @param amount 提现金额
     * @param method 提现方式
     * @param accountName 户名
     * @param accountNumber 账号
     * @param onResult 结果回调
     */
    fun withdraw(
        amount: Double,
        method: String,
        accountName: String,
        accountNumber: String,
        onResult: (ApiResult<WithdrawResponse>) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            val bankName = if (method == "BANK") "中国银行" else null
            // method is passed as the account type, and accountNumber and accountName are
            // reordered to match the service's parameter order.
            val result = walletRepository.withdraw(
                amount, "", method, accountNumber, accountName, bankName
            )

            _uiState.update { it.copy(isSubmitting = false) }
            onResult(result)
            if (result is ApiResult.Success) {
                // 提现成功后刷新钱包信息和交易记录
                refresh()
            }
        }
    }

    /**
     * 刷新钱包信息和交易记录
     */
    fun refresh() {
        // Wallet and list reloads run concurrently.
        loadWalletInfo()
        // Because of the default arguments, this also resets the stored type, status and keyword
        // to null, so any active filter is dropped.
        loadTransactions(refresh = true)
    }
}

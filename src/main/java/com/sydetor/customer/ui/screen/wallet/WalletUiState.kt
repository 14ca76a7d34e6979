package com.sydetor.customer.ui.screen.wallet

import com.sydetor.customer.data.model.WalletInfoResponse

/**
 * UI状态数据类
 */
data class WalletUiState(
    val isLoadingWallet: Boolean = false, // 是否正在加载钱包信息
    val isLoadingTransactions: Boolean = false, // 是否正在加载交易流水
    val isLoadingDetail: Boolean = false, // 是否正在加载交易详情
    val isSubmitting: Boolean = false, // 是否正在处理

    val walletInfo: WalletInfoResponse? = null, // 钱包信息
    val walletError: String? = null, // 获取钱包信息的错误提示
    val transactionsError: String? = null, // 获取交易流水的错误提示
    val detailError: String? = null, // 获取交易详情的错误提示
)

package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.LoadingChecklist
import com.sydetor.customer.data.model.LoadingOperation

/**
 * 装货 UI 状态
 */
data class LoadingUiState(
    val isLoading: Boolean = false,
    val operations: List<LoadingOperation> = emptyList(),
    val selectedOperation: LoadingOperation? = null,
    val evidences: List<Any>? = null,
    val checklist: LoadingChecklist? = null,
    val exceptions: List<Any>? = null,
    val error: String? = null,
)

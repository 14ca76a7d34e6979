/*
 * Snapshot of the loading screen: the order's operations and exceptions, the chosen operation with
 * its evidence and checklist, and the busy and error flags.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.LoadingChecklist
import com.sydetor.customer.data.model.LoadingEvidence
import com.sydetor.customer.data.model.LoadingException
import com.sydetor.customer.data.model.LoadingOperation

data class LoadingUiState(
    val isLoading: Boolean = false,
    val operations: List<LoadingOperation> = emptyList(),
    val selectedOperation: LoadingOperation? = null,
    val evidences: List<LoadingEvidence> = emptyList(),
    val checklist: LoadingChecklist? = null,
    val exceptions: List<LoadingException> = emptyList(),
    val error: String? = null
)

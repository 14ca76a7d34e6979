/*
 * Immutable state for a node detail view, holding a loading flag, the loaded detail or error text.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.NodeDetail

data class NodeDetailUiState(
    val isLoading: Boolean = false,
    val nodeDetail: NodeDetail? = null,
    val error: String? = null
)

package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.PhotoDto
import kotlin.collections.emptyList

/**
 * Order photos UI state
 */
data class OrderPhotosUiState(
    val photos: List<PhotoDto> = emptyList(),
    val photosByType: Map<String, List<PhotoDto>> = emptyMap(),
    val selectedPhotoIndex: Int = -1,
    val isLoading: Boolean = false,
    val error: String? = null
)

/*
 * Wraps a photo list payload; the photos field may be null.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class PhotoListResponse(
    @SerializedName("photos")
    val photos: List<PhotoDto>?
)

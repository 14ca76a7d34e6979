/*
 * Wraps the JSON "exceptions" array as a list of ExceptionReportDto.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class ExceptionReportListResponse(
    @SerializedName("exceptions")
    val exceptions: List<ExceptionReportDto>
)

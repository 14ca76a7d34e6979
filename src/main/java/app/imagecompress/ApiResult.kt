/*
 * Represents a call's outcome as one of four states: Success holds data, Error holds a message and
 * an optional code, and Pending and Idle hold nothing.
 */
package app.imagecompress

import com.sydetor.customer.data.remote.dto.PriceEstimateResponseDto

sealed class ApiResult<T>(
    val data: T? = null,
    val message: String? = null,
    val code: String? = null,
    val responseData: PriceEstimateResponseDto? = null
) {
    class Success<T>(data: T? = null) : ApiResult<T>(data)
    class Error<T>(message: String, code: String? = null) : ApiResult<T>(message = message, code = code)
    class Pending<T> : ApiResult<T>()
    class Idle<T> : ApiResult<T>()
}

/*
 * Declares suspend reads keyed by an order id. Each read wraps its response in Kotlin's Result, so
 * callers can branch on success or failure.
 */
package app.address

import com.sydetor.customer.data.model.ExceptionReportListResponse
import com.sydetor.customer.data.model.PhotoListResponse
import com.sydetor.customer.data.model.PhotoType
import com.sydetor.customer.data.model.TypedPhotoResponse

/** An order's photos (all, or one kind) and its exception reports. */
interface PhotoRepository {
    suspend fun getOrderPhotos(orderId: String): Result<PhotoListResponse>

    suspend fun getPhotosByType(orderId: String, type: PhotoType): Result<TypedPhotoResponse>

    suspend fun getExceptionReports(orderId: String): Result<ExceptionReportListResponse>
}

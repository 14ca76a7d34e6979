/*
 * Holds one refund's status, amount, progress, optional timeline and failure reason;
 * estimatedArrival has a fixed default text.
 */
package app.refund.ui

data class RefundInfo(
    val status: String,
    val amount: Double,
    val refundTime: String?,
    val transactionId: String?,
    val currentStep: String?,
    val progress: Float,
    val timeline: List<TimelineItem>?,
    val estimatedArrival: String? = "1-3个工作日内",
    val failReason: String?
)

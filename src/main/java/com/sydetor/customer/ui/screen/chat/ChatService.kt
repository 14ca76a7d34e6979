package com.sydetor.customer.ui.screen.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The chat screen's report: [submitUnifiedReport] sends it through [SubmitReportCoroutine]
 * (`POST api/v1/customer/reports`): the picked category is the reason, the subject heads the
 * description. It answers with the server's report number.
 */
object ChatService {
    suspend fun submitUnifiedReport(
        context: Context,
        subject: String,
        reason: ReportReasonItem,
        reportType: String,
        targetUserId: String,
        targetNickname: String,
        orderId: String,
        evidenceImages: List<String>,
        description: String
    ): Result<String> {
        val error = mutableStateOf("")
        val reportNumber = mutableStateOf("")
        SubmitReportCoroutine(
            context, error, mutableStateOf(true), orderId, reportType, targetUserId,
            mutableStateOf(reason), mutableStateOf("$subject\n\n$description"), reportNumber, mutableStateOf(false)
        )
        return if (error.value.isEmpty()) Result.success(reportNumber.value) else Result.failure(Exception(error.value))
    }
}

internal fun setErrorMessage(errorState: MutableState<String>, message: String) { errorState.value = message }
internal fun clearSubmitting(isSubmitting: MutableState<Boolean>) { isSubmitting.value = false }
internal fun getSelectedReportType(selected: MutableState<ReportReasonItem?>): ReportReasonItem? = selected.value
internal fun getReportDetail(detail: MutableState<out String?>): String = detail.value.orEmpty()
internal fun setDraftText(detail: MutableState<String?>, text: String) { detail.value = text }
internal fun isHintVisible(error: MutableState<String?>): String? = error.value
internal fun MutableState<String?>.getReportSubject(): String? = value
internal fun MutableState<ReportReasonItem?>.setSelectedReportType(reason: ReportReasonItem) { value = reason }
internal fun getReportAttachmentCount(step: MutableState<Int>): Int = step.value
internal fun showAttachmentSheet(open: MutableState<Boolean>) { open.value = true }
internal fun isSubmitting(submitting: MutableState<Boolean>): Boolean = submitting.value
internal fun setReportNumber(reportNumber: MutableState<String>, number: String) { reportNumber.value = number }
internal fun setReportSheetOpen(open: MutableState<Boolean>, value: Boolean) { open.value = value }

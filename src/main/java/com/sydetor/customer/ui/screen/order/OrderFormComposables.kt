/*
 * Holds ten values built by a_2, each from one lambda object in this package, false, and its own
 * distinct integer constant. They are created once, when the object is first accessed.
 */
package com.sydetor.customer.ui.screen.order

import g0.a_2

/**
 * 费用表单与凭证预览使用的 Composable lambda。
 */
internal object OrderFormComposables {
    val feeNameLabel = a_2(FeeNameLabelLambda, false, 1879946668)
    val feeNameHint = a_2(FeeNameHintLambda, false, -1182889333)
    val feeAmountLabel = a_2(FeeAmountLabelLambda, false, 2130242723)
    val feeAmountHint = a_2(FeeAmountHintLambda, false, 797443522)
    val feeDescriptionLabel = a_2(FeeDescriptionLabelLambda, false, -4168028)
    val FeeReasonHint = a_2(FeeReasonHintLambda, false, -1336967229)
    val EvidenceImage = a_2(EvidenceImageLambda, false, -535355679)
    val deleteEvidenceButton = a_2(DeleteEvidenceButtonLambda, false, -899557449)
    val closePreviewButton = a_2(ClosePreviewButtonLambda, false, -1226824717)
    /**
     * retryButton wraps the only three-argument q_2 lambda; the other nine wrap p_2 lambdas.
     */
    val retryButton = a_2(RetryButtonLambda, false, -2052642792)
}

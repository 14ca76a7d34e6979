/*
 * Fills the primary report button's row. While the submitting flag reads true, it shows only a
 * small white spinner. Otherwise it shows a label picked from the step and, on step 1, a trailing
 * arrow.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** 主按钮内容：提交中显示进度，否则按步骤显示“下一步”或“提交举报”。 */
internal class ReportSubmitButtonContent(
    private val isSubmitting: MutableState<Boolean>,
    private val step: MutableState<Int>,
) {

    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // The spinner replaces the label entirely, so the step is not read while submitting.
        if (isSubmitting(isSubmitting)) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // Any value other than 1 gives the submit label, so step 2 and any unexpected step
            // both read as submitting.
            Text(
                text = if (getReportAttachmentCount(step) == 1) "下一步" else "提交举报",
                fontWeight = FontWeight.SemiBold,
            )
            // Repeats the label's check, so the 4dp spacer and arrow appear only on step 1. For
            // example, step 1 shows the next text plus an arrow, while step 2 shows text alone.
            if (getReportAttachmentCount(step) == 1) {
                Spacer(modifier = Modifier.width(4.dp))
                Icon(Icons.Default.ArrowForward, contentDescription = null, modifier = Modifier.size(18.dp))
            }
        }
    }
}

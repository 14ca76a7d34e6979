/*
 * Shows a titled block with the string held in reportText, read on each composition so a write to
 * reportText.value redraws the body. This composable only reads the holder; the caller has to
 * write the report text into it.
 */
package com.sydetor.customer.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.TestReportCard(reportText: MutableState<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text("测试报告", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(8.dp))
        // The explicit 12.sp fontSize overrides the size from bodySmall, while the style's other
        // attributes still apply.
        Text(
            text = reportText.value,
            fontSize = 12.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/*
 * Fetches the integration test report and stores it in the shared report text state.
 */
package com.sydetor.customer.debug

import androidx.compose.runtime.MutableState

internal class ReportCoroutine(
    private val test: MqttIntegrationTest,
    private val reportText: MutableState<String>
) {
    suspend fun run() {
        reportText.value = test.getTestReport()
    }
}

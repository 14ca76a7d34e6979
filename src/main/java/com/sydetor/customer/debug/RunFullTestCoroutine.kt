/*
 * Exposes the integration test's full test run as a single suspend run.
 */
package com.sydetor.customer.debug

internal class RunFullTestCoroutine(private val test: MqttIntegrationTest) {
    suspend fun run() {
        test.runFullTest()
    }
}

/*
 * Wraps the integration test's broadcast check as one suspend run call.
 */
package com.sydetor.customer.debug

internal class BroadcastTestCoroutine(private val test: MqttIntegrationTest) {
    suspend fun run() {
        test.testBroadcastMessages()
    }
}

/*
 * Runs the coordinator's push test, then re-reads the service status and writes its description
 * into the shared push status state.
 */
package com.sydetor.customer.debug

import androidx.compose.runtime.MutableState
import com.sydetor.customer.push.PushServiceCoordinator

internal class PushTestCoroutine(
    private val coordinator: PushServiceCoordinator,
    private val pushStatus: MutableState<String>
) {
    suspend fun run() {
        coordinator.testPushService()
        val status = coordinator.getServiceStatus()
        pushStatus.value = status.describeConnections()
    }
}

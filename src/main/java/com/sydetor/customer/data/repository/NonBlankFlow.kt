/*
 * Wraps a String? flow as a Boolean flow that reports whether each value is present.
 */
package com.sydetor.customer.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankFlow(private val flow: Flow<String?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NonBlankFlowCollector(collector))
    }
}

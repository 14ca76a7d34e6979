package com.sydetor.customer.data.repository

import kotlinx.coroutines.flow.FlowCollector

/** Flow block that emits nothing. */
class NoOpSuspendLambda : suspend (FlowCollector<Nothing>) -> Unit {
    /**
     * Collecting this completes immediately without emitting any value.
     */
    override suspend fun invoke(collector: FlowCollector<Nothing>) {
    }
}

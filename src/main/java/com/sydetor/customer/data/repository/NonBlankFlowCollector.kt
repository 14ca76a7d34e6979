/*
 * Casts each value to String? and emits true only when it is non-null and non-empty.
 */
package com.sydetor.customer.data.repository

import kotlinx.coroutines.flow.FlowCollector

class NonBlankFlowCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val s = value as String?
        collector.emit(!(s == null || s.isEmpty()))
    }
}

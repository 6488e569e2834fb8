/*
 * Emits each result's success value, or null for a null item or a failed result, once per upstream
 * item.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnwrapFlow(
    private val upstream: Flow<Result<Any>?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { collector.emit(it?.getOrNull()) }
    }
}

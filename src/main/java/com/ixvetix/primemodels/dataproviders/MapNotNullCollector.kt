/*
 * Forwards only successful, non-null results downstream, while failures and successful nulls are
 * dropped without any emission.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Result<T?>> {
    override suspend fun emit(value: Result<T?>) {
        value.getOrNull()?.also { downstream.emit(it) }
    }
}
